/*
 * Holds a post, repost or comment being composed, stored as JSON in a database row and converted
 * to and from the ChatSession2 shape used to show the pending message. fromCursor and fromJson
 * rebuild it with Gson from the serialized form, and fromCursor then takes the id from the row's
 * _id column, since that key sits outside the JSON. convertToSession copies the text, thread id
 * and time, and turns the photo and media lists into PictureInfo and FileAttachment entries plus
 * an attachment-type bit mask. sessionConvertToDraft goes the other way and infers each media type
 * from the file extension. Most string setters turn null into an empty string, so those getters do
 * not return null after a setter call.
 */
package com.melvenix.android.model;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.util.RecordFileCounter;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import ru.truba.touchgallery.model.PictureInfo;

public class Draft extends JsonModel implements Serializable {

    private static final long serialVersionUID = -4358801220082123189L;

    /**
     * Database row key. It stays -1 until setId is called, which fromCursor does from the _id
     * column.
     */
    private long id = -1;

    private long createAt;
    /**
     * Holds one of the TYPE_DRAFT_ constants below and defaults to TYPE_DRAFT_NEW.
     */
    private int draftType = TYPE_DRAFT_NEW;
    public final static int TYPE_DRAFT_NEW = 0x01;
    public final static int TYPE_DRAFT_REPOST = 0x02;
    public final static int TYPE_DRAFT_COMMENT = 0x03;
    private int iOperate = 0;
    /**
     * Coordinates default to -1 rather than 0, and nothing in this class checks them.
     */
    private double lat = -1;
    private double lon = -1;
    private int mMode = 0;
    private String mStatusID = "";
    private String mCommentID = "";
    private String mOriginContent = "";
    private String mFeatureName = "";
    private String mContent = "";
    private String mGroupID = "";
    private String mGroupName = "";
    private String mShareTarget = "";
    private String mUpdateCommentPersonName = "";
    public boolean mComeFromCheckin = false;
    private String mGroupImgUrl;
    public String currentStatusId = null;
    public Status status;
    /**
     * Becomes PictureInfo entries in convertToSession. The setter stores the list it is given, so
     * later changes the caller makes to that list show through here.
     */
    private ArrayList<ImageMessage> mPhotoAttachments;
    /**
     * Despite the name, this holds any media attachment: sessionConvertToDraft fills it with voice
     * (.amr), video (.mp4) and other files alike.
     */
    private ArrayList<Attachment> mVideoAttachments;

    /**
     * 从数据库游标读取的数据构建
     */
    public static Draft fromCursor(Cursor c) {
        // The row must have a json column holding the Gson form of a Draft and an _id column, and
        // the cursor must already sit on that row.
        int index = c.getColumnIndex("json");
        Draft d = new Gson().fromJson(c.getString(index), Draft.class);
        // The key is set after parsing, so the row's _id wins over any id stored inside the JSON.
        d.setId(c.getInt(c.getColumnIndex("_id")));
        return d;
    }

    public static Draft fromJson(String json) {
        Draft d = new Gson().fromJson(json, Draft.class);
        return d;
    }

    /**
     * Fills the given session, or a new one when null is passed, and returns it. The caller's
     * object is changed in place.
     */
    public ChatSession2 convertToSession(ChatSession2 session) {
        if (session == null) {
            session = new ChatSession2();
        }
        session.mMsgState = 3;
        // The creation time doubles as the session id, so two drafts with the same createAt value
        // get the same id.
        session.mId = String.valueOf(createAt);
        session.mUnread = false;
        session.mThreadID = mStatusID;
        session.mCreate = createAt;
        session.mType = ChatSession2.SenderType.ME;
        session.mUser = AppSession.getUser();
        session.mText = mContent;
        // Starts the attachment-type mask at 1, and bits are OR-ed in below. For example, photos
        // plus a first media file ending in .amr give 1 | 0x10 | 2 = 0x13, and a lone .mp4 gives 1
        // | 8 = 9.
        session.mAttachmentType = 1;
        // mPhotos is set only when there are photos, so a session passed in keeps its previous
        // photos otherwise. The 0x10 bit added below marks that photos are present.
        if (mPhotoAttachments != null && mPhotoAttachments.size() > 0) {
            session.mPhotos = new ArrayList<PictureInfo>(
                    mPhotoAttachments.size());
            for (int i = 0; i < mPhotoAttachments.size(); i++) {
                PictureInfo pInfo = new PictureInfo();
                ImageMessage imageMsg = mPhotoAttachments.get(i);
                pInfo.fileId = imageMsg.mServiceID;
                // The file name is the last path segment of the original URL, so /sdcard/a/b.jpg
                // gives b.jpg.
                pInfo.fileName = new File(imageMsg.getOriginalUrl()).getName();
                pInfo.original_pic = imageMsg.getOriginalUrl();
                session.mPhotos.add(pInfo);
            }
            session.mAttachmentType |= 0x10;
        }
        ArrayList<FileAttachment> attachments = null;
        if (mVideoAttachments != null && mVideoAttachments.size() > 0) {
            attachments = new ArrayList<FileAttachment>(
                    mVideoAttachments.size());
            for (int i = 0; i < mVideoAttachments.size(); i++) {
                Attachment vm = mVideoAttachments.get(i);
                FileAttachment fa = new FileAttachment();
                fa.setFileId(vm.mServiceID);
                fa.setFileName(new File(vm.getOriginalUrl()).getName());
                fa.setThumbUrl(vm.getThumbUrl());
                fa.setUrl(vm.getOriginalUrl());
                attachments.add(fa);
            }
            // Only the first media entry decides the type bit, so later entries with other
            // extensions add no bits.
            FileAttachment fa = attachments.get(0);
            if (fa.getFileName().endsWith(".amr")) {
                session.mAttachmentType |= 2;
                File file = new File(fa.getUrl());
                // The duration is counted only when the voice file exists locally. If counting
                // throws, the stack trace is printed, the file time is left unset and conversion
                // goes on.
                if (file.exists()) {
                    try {
                        fa.setFileTime(RecordFileCounter.countRecords(file));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (fa.getFileName().endsWith(".mp4")) {
                session.mAttachmentType |= 8;
            } else {
                session.mAttachmentType |= 4;
            }
            // mAttachments is assigned only when there is at least one media entry, so a reused
            // session keeps its earlier list otherwise.
            session.mAttachments = attachments;
        }
        return session;
    }

    /**
     * Builds a new draft from a session, copying only the time, thread id, text and attachments.
     * Type, location and group fields keep their defaults.
     */
    public static Draft sessionConvertToDraft(ChatSession2 session) {
        Draft draft = new Draft();
        // Values go straight into the fields and skip the setters, so a null thread id or text
        // stays null here instead of becoming an empty string.
        draft.createAt = session.mCreate;
        draft.mStatusID = session.mThreadID;
        draft.mContent = session.mText;
        session.mUser = AppSession.getUser();
        if (session.mPhotos != null && session.mPhotos.size() > 0) {
            ArrayList<ImageMessage> mPhotoAttachments = new ArrayList<ImageMessage>(
                    session.mPhotos.size());
            for (int i = 0; i < session.mPhotos.size(); i++) {
                PictureInfo pInfo = session.mPhotos.get(i);
                ImageMessage imageMsg = new ImageMessage(pInfo.original_pic);
                imageMsg.mServiceID = pInfo.fileId;
                mPhotoAttachments.add(imageMsg);
            }
            draft.setPhotoAttachments(mPhotoAttachments);
        }
        if (session.mAttachments != null && session.mAttachments.size() > 0) {
            ArrayList<Attachment> mVideoAttachments = new ArrayList<Attachment>(
                    session.mAttachments.size());
            for (int i = 0; i < session.mAttachments.size(); i++) {
                FileAttachment fa = session.mAttachments.get(i);
                Attachment vm = new Attachment(fa.getUrl());
                vm.setServiceID(fa.getFileId());
                vm.setThumbUrl(fa.getThumbUrl());
                // The media type comes from the local path's extension: .amr maps to VOICE, .mp4
                // to VIDEO, and anything else to FILE, including an upper-case .MP4, since
                // endsWith is case-sensitive.
                if (vm.getOriginalUrl().endsWith(".amr")) {
                    vm.setType(Attachment.MediaType2.VOICE);
                } else if (vm.getOriginalUrl().endsWith(".mp4")) {
                    vm.setType(Attachment.MediaType2.VIDEO);
                } else {
                    vm.setType(Attachment.MediaType2.FILE);
                }
                mVideoAttachments.add(vm);
            }
            draft.setVideoAttachments(mVideoAttachments);
        }
        return draft;
    }

    public String getCommentId() {
        return mCommentID;
    }

    public String getContent() {
        return mContent;
    }

    public long getCreateAt() {
        return createAt;
    }

    public String getFeatureName() {
        return mFeatureName;
    }

    public String getGroupID() {
        return mGroupID;
    }

    public String getGroupImgUrl() {
        return mGroupImgUrl;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public long getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getMode() {
        return mMode;
    }

    public String getOriginContent() {
        return mOriginContent;
    }

    public ArrayList<ImageMessage> getPhotoAttachments() {
        return mPhotoAttachments;
    }

    public String getShareTarget() {
        return mShareTarget;
    }

    public String getStatusId() {
        return mStatusID;
    }

    public int getType() {
        return draftType;
    }

    public String getUpdateCommentPersonName() {
        return mUpdateCommentPersonName;
    }

    public ArrayList<Attachment> getVideoAttachments() {
        return mVideoAttachments;
    }

    public int getiOperate() {
        return iOperate;
    }

    public void setCommentId(String commentId) {
        // Null becomes an empty string, as in the other string setters. The exceptions are
        // setGroupImgUrl, setShareTarget and setUpdateCommentPersonName, which store null as
        // given.
        mCommentID = commentId == null ? "" : commentId;
    }

    public void setContent(String mContent) {
        this.mContent = mContent == null ? "" : mContent;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setFeatureName(String mFeatureName) {
        this.mFeatureName = mFeatureName == null ? "" : mFeatureName;
    }

    public void setGroupID(String mGroupID) {
        this.mGroupID = mGroupID == null ? "" : mGroupID;
    }

    public void setGroupImgUrl(String mGroupImgUrl) {
        this.mGroupImgUrl = mGroupImgUrl;
    }

    public void setGroupName(String mGroupName) {
        this.mGroupName = mGroupName == null ? "" : mGroupName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setMode(int mMode) {
        this.mMode = mMode;
    }

    public void setOriginContent(String mOriginContent) {
        this.mOriginContent = mOriginContent == null ? "" : mOriginContent;
    }

    public void setPhotoAttachments(ArrayList<ImageMessage> mPhotoAttachments) {
        this.mPhotoAttachments = mPhotoAttachments;
    }

    public void setShareTarget(String mShareTarget) {
        this.mShareTarget = mShareTarget;
    }

    public void setStatusId(String mStatusID) {
        this.mStatusID = mStatusID == null ? "" : mStatusID;
    }

    /**
     * No check is made that the value is one of the TYPE_DRAFT_ constants.
     */
    public void setType(int draftType) {
        this.draftType = draftType;
    }

    public void setUpdateCommentPersonName(String mUpdateCommentPersonName) {
        this.mUpdateCommentPersonName = mUpdateCommentPersonName;
    }

    public void setVideoAttachments(ArrayList<Attachment> mVideoAttachments) {
        this.mVideoAttachments = mVideoAttachments;
    }

    public void setiOperate(int iOperate) {
        this.iOperate = iOperate;
    }
}
