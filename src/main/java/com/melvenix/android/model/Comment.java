/*
 * Models a comment on a status, parsed from JSON, and converts it into a ChatSession2 for a chat
 * view. The JSON-object constructor runs constructJson, which reads the text fields, parses
 * created_at with a fixed date pattern, collects pictures and attachments, derives the type bit
 * flags from them and copies group id and name from an embedded status. constructComments builds a
 * list with one Comment per array element. Equality and hashing use only id.
 */
package com.melvenix.android.model;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DateParser;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.RecordFileCounter;
import com.melvenix.android.util.StringUtils2;
import ru.truba.touchgallery.model.PictureInfo;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment implements Serializable {
    private static final long serialVersionUID = 1608000492860584608L;
    public String text;
    public String source;
    public String id;
    public boolean isTruncated;
    public String inReplyToStatusId;
    public String inReplyToUserId;
    public boolean isFavorited;
    public String inReplyToScreenName;
    public double latitude = -1;
    public double longitude = -1;
    public long createdAt;
    /**
     * Keeps the raw created_at text next to the parsed millisecond value in createdAt.
     */
    public String createdAtLocal = "";

    public Hyperlinks retweetDetails;
    public String retweetId = "";

    public String userId = "";
    public String groupId = "";
    public String groupName = "";

    public int attachmentCount = 0;
    public int picCount = 0;
    public String thumbnail_pic = "";
    public String bmiddle_pic = "";
    public String original_pic = "";

    /**
     * 附件类型的位标记：
     * 0x10 图片
     * 0x2 语音
     * 0x4 文件
     * 0x8 视频
     */
    public int type = 1;

    public ArrayList<FileAttachment> attachments;
    public ArrayList<PictureInfo> pictures;
    public String in_reply_to_comment_text;
    public String in_reply_to_status_text;

    public UserInfo getUser() {
        return user;
    }

    public UserInfo user = null;

    public Comment() {
    }

    /**
     * Unlike the JSONObject constructor, this one reads only id, text, source, created_at and
     * user; malformed text becomes a WeiboException carrying the parser message and the input.
     */
    public Comment(String jsonText) throws WeiboException {
        JSONObject json = null;
        try {
            json = new JSONObject(jsonText);
        } catch (JSONException jsone) {
            throw new WeiboException(jsone.getMessage() + ":" + jsonText, jsone);
        }
        this.id = json.optString("id");
        this.text = json.optString("text");
        this.source = json.optString("source");
        // The pattern expects a weekday name, month name, day, time, zone and year, in that order.
        this.createdAt = DateParser.parseDate(json.optString("created_at"), "EEE MMM dd HH:mm:ss z yyyy").getTime();
        this.user = new UserInfo(json.optJSONObject("user"));
    }

    public Comment(JSONObject json) throws WeiboException {
        constructJson(json);
    }

    public static List<Comment> constructComments(String jsonText) throws WeiboException {

        JSONArray list;
        try {
            list = new JSONArray(jsonText);
        } catch (JSONException jsone) {
            throw new WeiboException(jsone.getMessage() + ":" + jsonText, jsone);
        }
        return constructComments(list);
    }

    /**
     * The list is sized to the array length, and any WeiboException from one element propagates,
     * so no partial list is returned.
     */
    public static List<Comment> constructComments(JSONArray list) throws WeiboException {

        int size = list.length();
        List<Comment> comments = new ArrayList<Comment>(size);
        for (int i = 0; i < size; i++) {
            comments.add(new Comment(list.optJSONObject(i)));
        }
        return comments;
    }

    private void constructJson(JSONObject json)
            throws WeiboException {
        this.id = json.optString("id");
        this.text = json.optString("text");
        this.source = json.optString("source");
        this.createdAt = DateParser.parseDate(
                json.optString("created_at"),
                "EEE MMM dd HH:mm:ss z yyyy"
        ).getTime();
        this.createdAtLocal = json.optString("created_at");
        this.inReplyToStatusId = json.optString("in_reply_to_status_id");
        this.inReplyToUserId = json.optString("in_reply_to_user_id");
        this.inReplyToScreenName = json.optString("in_reply_to_screen_name");
        this.in_reply_to_comment_text = json.optString("in_reply_to_comment_text");
        this.in_reply_to_status_text = json.optString("in_reply_to_status_text");
        // type starts at 1 and gains bits: 0x10 when pictures exist, 0x2 for a first attachment
        // ending in .amr, 0x8 for .mp4 (which clears 0x10), and 0x4 for any other file.
        this.type = 1;
        // A present but empty pictures array still creates an empty list, leaving picCount 0 and
        // type without 0x10.
        if (!json.isNull("pictures")) {
            pictures = new ArrayList<PictureInfo>();
            JSONArray pictures_ = json.optJSONArray("pictures");
            if (pictures_ != null && pictures_.length() > 0) {
                for (int i = 0; i < pictures_.length(); i++) {
                    pictures.add(new PictureInfo(pictures_.optJSONObject(i)));
                }
                this.thumbnail_pic = pictures.get(0).thumbnail_pic;
                this.original_pic = pictures.get(0).original_pic;
                this.bmiddle_pic = pictures.get(0).bmiddle_pic;
                this.type |= 0x10;
            }
            this.picCount = pictures.size();

        }
        if (!json.isNull("attachment")) {
            attachments = new ArrayList<FileAttachment>();
            JSONArray attachments_ = json.optJSONArray("attachment");
            if (attachments_ != null && attachments_.length() > 0) {
                for (int i = 0; i < attachments_.length(); i++) {
                    attachments.add(new FileAttachment(attachments_.optJSONObject(i)));
                }
                // Only the first attachment's file name decides the kind. Example: pictures plus a
                // first attachment clip.mp4 give 1|0x10 = 0x11, then |0x8 = 0x19, then &~0x10 =
                // 0x9, and the first picture's original URL becomes the video thumbnail.
                FileAttachment attachment = attachments.get(0);
                if (attachment.getFileName().endsWith(".amr")) {
                    this.type |= 0x2;//语音
                } else if (attachment.getFileName().endsWith(".mp4")) {
                    this.type |= 0x8;//视频
                    // 视频的缩略图取自图片，去掉图片标记
                    this.type &=~0x10;
                    if (pictures != null && !pictures.isEmpty()) {
                        attachment.setThumbUrl(pictures.get(0).original_pic);
                    }
                }else {
                    this.type |= 0x4;//文件
                }
                // attachmentCount is set only when the array has entries, so it stays 0 otherwise.
                this.attachmentCount = attachments.size();
            }
        }
        this.user = new UserInfo(json.optJSONObject("user"));
        Status status_ = null;
        // The embedded status only contributes group id and name; both stay empty strings when it
        // is absent or its values are empty.
        if (!json.isNull("status")) {
            status_ = new Status(json.optJSONObject("status"));
        }
        if (status_ != null) {
            this.groupId = StringUtils2.isNotEmpty(status_.groupId) ? status_.groupId : "";
            this.groupName = StringUtils2.isNotEmpty(status_.groupName) ? status_.groupName : "";
        }

    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getInReplyToScreenName() {
        return inReplyToScreenName;
    }

    public String getInReplyToStatusId() {
        return inReplyToStatusId;
    }

    public String getInReplyToUserId() {
        return inReplyToUserId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Hyperlinks getRetweetDetails() {
        return retweetDetails;
    }

    public String getSource() {
        return source;
    }

    public String getText() {
        return text;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    public boolean isRetweet() {
        return retweetDetails != null;
    }

    public boolean isTruncated() {
        return isTruncated;
    }

    /**
     * Local id that convertToSession uses as the session id when the comment already has a server
     * id.
     */
    public String temp_local_id;

    /**
     * Two comments are equal when both ids are null or the ids match; every other field is
     * ignored, matching hashCode.
     */
    public @Override
    boolean equals(Object o) {
        boolean result = false;
        if (o == null) {
            result = false;
        } else if (this == o) {
            result = true;
        } else if (o instanceof Comment
                && (this.id == null ? ((Comment) o).id == null : this.id.equals(((Comment) o).id))) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public @Override
    int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public @Override
    String toString() {
        return "Comment{" +
                "createdAt=" + createdAt +
                ", id=" + id +
                ", text='" + text + '\'' +
                ", source='" + source + '\'' +
                ", isTruncated=" + isTruncated +
                ", inReplyToStatusId=" + inReplyToStatusId +
                ", inReplyToUserId=" + inReplyToUserId +
                ", isFavorited=" + isFavorited +
                ", inReplyToScreenName='" + inReplyToScreenName + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", retweetDetails=" + retweetDetails +
                ", user=" + user +
                '}';
    }

    /**
     * Fills the given session, or a new one when null. A comment without a server id gets state 3
     * and an id made from createdAt; otherwise it gets state 4, temp_local_id as mId and the
     * server id as mServiceID.
     */
    public ChatSession2 convertToSession(ChatSession2 chat) {
        if (null == chat) {
            chat = new ChatSession2();
        }
        if (CommonUtils.isEmptyOrNull(this.id)) {
            chat.mMsgState = 3;
            chat.mId = String.valueOf(this.createdAt);
        } else {
            chat.mMsgState = 4;
            chat.mId = this.temp_local_id;
            chat.mServiceID = this.id;
        }
        chat.mUnread = false;
        chat.mThreadID = inReplyToStatusId;
        chat.mCreate = createdAt;
        // The sender is ME when the comment's user id equals the logged-in user's id, so user and
        // its id must be set before this call.
        if (user.id.equals(AppSession.getUser().getId())) {
            chat.mType = ChatSession2.SenderType.ME;
        } else {
            chat.mType = ChatSession2.SenderType.OTHER;
        }
        chat.mUser = this.user;
        chat.mText = this.text;
        chat.mAttachmentType = this.type;
        // Photos and attachments are assigned by reference, and only when their counts are above
        // zero, so a reused session keeps its earlier values otherwise.
        if (this.picCount > 0) {
            chat.mPhotos = this.pictures;
        }
        if (this.attachmentCount > 0) {
            // For voice, the duration is counted from the file with the attachment's name in
            // FileUtil.voiceDir; a missing file or a read error leaves the time unset.
            if((chat.mAttachmentType & 0x2) > 0) {
                // 语音
                FileAttachment attachment = this.attachments.get(0);
                //获取录制时间
                File file = new File(String.format("%s%s", FileUtil.voiceDir, attachment.getFileName()));
                if (file.exists()) {
                    try {
                        attachment.setFileTime(RecordFileCounter.countRecords(file));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            chat.mAttachments = this.attachments;
        }
        return chat;
    }
}
