/*
 * Holds one message as shown in a chat thread: ids, sender, text, coordinates, attachment flags,
 * photos and delivery state. It is filled from outside, for example by Comment.convertToSession,
 * and read back through its getters.
 */
package com.melvenix.android.model;

import java.io.Serializable;
import java.util.ArrayList;

import ru.truba.touchgallery.model.PictureInfo;

/**
 * 会话实体类，用于维护聊天消息，封装了一次会话所需要使用到的属性
 */
public class ChatSession2 implements Serializable {
    private static final long serialVersionUID = -3500705925460638042L;

    public enum SenderType {
        ME, OTHER, SYSTEM, TIME
    }

    public enum SignType {
        PLAYING, NORMAL;
    }

    public String mId;
    public String mServiceID;
    public String mThreadID;
    public UserInfo mUser;
    public String mText;
    /**
     * Coordinates start at -1 until a caller sets them.
     */
    public double mLat = -1;
    public double mLon = -1;
    public SenderType mType = SenderType.ME;
    public long mCreate;
    /**
     * Bit flags for the attachment kinds; Comment.convertToSession copies Comment.type here, which
     * always has bit 0x1 set.
     */
    public int mAttachmentType = 0x1;

    public ArrayList<FileAttachment> mAttachments;
    public ArrayList<PictureInfo> mPhotos;


    public String mFeatureName;
    public String mTargetClassName;

    public boolean mUnread = true;

    public SignType mSign = SignType.NORMAL;

    /**
     * Comment.convertToSession sets 3 for a comment with no server id and 4 otherwise; 4 is also
     * the starting value.
     */
    public int mMsgState = 4;

    public String getFeatureName() {
        return mFeatureName;
    }

    public String getID() {
        return mId;
    }

    public double getLat() {
        return mLat;
    }

    public double getLon() {
        return mLon;
    }

    public int getMsgState() {
        return mMsgState;
    }

    public String getServiceID() {
        return mServiceID;
    }

    public String getTargetClassName() {
        return mTargetClassName;
    }

    public String getText() {
        return mText;
    }

    public SenderType getType() {
        return mType;
    }
}
