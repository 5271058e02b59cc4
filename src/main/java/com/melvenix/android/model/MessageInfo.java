/*
 * Holds one row of a message list: local and service ids, name, preview text, a mark, a tip count,
 * photos and bundles, update time, state, sort priority and drawable ids for the row background
 * and default avatar. It is a plain holder, filled and read through public fields or getters and
 * setters, with no logic of its own.
 */
package com.melvenix.android.model;

import android.os.Bundle;

import com.melvenix.client.R;

import java.io.Serializable;
import java.util.Date;

public class MessageInfo implements Serializable {

    private static final long serialVersionUID = -328837307578998176L;
    public String mMessageLocalID;
    public String mMessageServiceID;
    public String mName;
    public String mText;
    public MessageMark mMark = MessageMark.DEFAULT;
    //tip 数量
    public long mTipNum = 0;
    /**
     * Photo references as strings; getPhotos returns this array itself.
     */
    public String[] mPhotos;
    /**
     * Written by setExtraBundle, not by a setter of its own name.
     */
    public Bundle mPhotoBundle;
    public Bundle mMessageBundle;
    public Date mUpdateTime;
    /**
     * Read through getMsgState and written through setMessageState; 4 is the starting value, the
     * same one ChatSession2 starts with.
     */
    public int mMessageState = 4;
    public static final int PRIORITY_DEFAULT_VALUE = 0;
    //会话排序权重:0为默认值
    public int mPriority = PRIORITY_DEFAULT_VALUE;
    /**
     * Drawable resource ids, so a caller can swap the row background or the fallback avatar per
     * message.
     */
    public int mBackgroundId = R.drawable.selector_listview_item;

    public int defaultPhotoId = R.drawable.common_img_userpic_normal;

    public String mChildServiceID;
    public String mChildLocalID;

    public static enum MessageMark {
        DEFAULT, BACKLOG
    }

    /**
     * Exposed through hasDetail(); there is no setter, so callers assign the field directly.
     */
    public boolean mHasDetail = false;

    public String[] getPhotos() {
        return mPhotos;
    }

    public void setPhotos(String[] mPhotos) {
        this.mPhotos = mPhotos;
    }

    public String getMessageLocalID() {
        return mMessageLocalID;
    }

    public void setMessageLocalID(String mMessageId) {
        this.mMessageLocalID = mMessageId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getText() {
        return mText;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public MessageMark getMessageMark() {
        return mMark;
    }

    public void setMessageMark(MessageMark mMark) {
        this.mMark = mMark;
    }

    public long getTipNum() {
        return mTipNum;
    }

    public void setTipNum(long mTipNum) {
        this.mTipNum = mTipNum;
    }

    public Bundle getPhotoBundle() {
        return mPhotoBundle;
    }

    public void setExtraBundle(Bundle mBundle) {
        this.mPhotoBundle = mBundle;
    }

    public Bundle getMessageBundle() {
        return mMessageBundle;
    }

    public void setMessageBundle(Bundle mBundle) {
        this.mMessageBundle = mBundle;
    }

    public Date getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(Date mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    public void setMessageServiceID(String mMessageServiceID) {
        this.mMessageServiceID = mMessageServiceID;
    }

    public String getMessageServiceID() {
        return mMessageServiceID;
    }

    public void setMessageState(int mState) {
        this.mMessageState = mState;
    }

    public int getMsgState() {
        return mMessageState;
    }

    public boolean hasDetail() {
        return mHasDetail;
    }

}
