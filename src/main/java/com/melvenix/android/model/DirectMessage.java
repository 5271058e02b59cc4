/*
 * A message of a private thread, with three ways in and out. The JSON constructor parses a server
 * object and works out the attachment bits in type from its pictures and first attachment.
 * fromCursor reads a row's stored JSON back with Gson. fromCommonSession and convertToSession copy
 * fields between this message and a ChatSession2 of the chat list, mapping send state, local and
 * server ids, and who sent it.
 */
package com.melvenix.android.model;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DateParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.truba.touchgallery.model.PictureInfo;

/**
 * One message of a private (direct message) thread.
 */
public class DirectMessage extends JsonModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String text;
    public String thread_id;
    public String sender_id;
    public String recipient_id;
    public String sender_screen_name;
    public String recipient_screen_name;
    public UserInfo sender;
    public UserInfo recipient;
    /**
     * Milliseconds since the epoch; 0 when the date could not be parsed.
     */
    public long created_at;
    /**
     * A system notice rather than a message of a member.
     */
    public boolean system = false;
    public boolean unread = false;
    /**
     * Local id of a message written before the server accepted it.
     */
    public String temp_local_id;
    /**
     * Send state, as ChatSession2.mMsgState: 1 sending, 2 just sent, 3 failed, 4 normal.
     */
    public int sendDataProcessType = 4;

    /**
     * Attachment bits, as Comment.type: 0x10 pictures, 0x2 voice, 0x4 file, 0x8 video.
     */
    public int type = 1;
    public ArrayList<FileAttachment> attachments;
    public ArrayList<PictureInfo> pictures;
    /**
     * Empty strings, not null, when the message has no picture.
     */
    public String thumbnail_pic = "";
    public String bmiddle_pic = "";
    public String original_pic = "";

    public DirectMessage() {
    }

    /**
     * A null object throws; missing keys read as "", false or null through the opt and isNull
     * calls.
     */
    public DirectMessage(JSONObject json) throws WeiboException {
        if (json == null) {
            throw new WeiboException("no direct message");
        }
        id = json.optString("id");
        text = json.optString("text");
        thread_id = json.optString("thread_id");
        sender_id = json.optString("sender_id");
        recipient_id = json.optString("recipient_id");
        sender_screen_name = json.optString("sender_screen_name");
        recipient_screen_name = json.optString("recipient_screen_name");
        system = json.optBoolean("system");
        unread = json.optBoolean("unread");
        // When DateParser returns null, created_at becomes 0 rather than failing the parse.
        Date created = DateParser.parseDate(json.optString("created_at"), "EEE MMM dd HH:mm:ss z yyyy");
        created_at = created != null ? created.getTime() : 0;
        // isNull is true for a missing key or a JSON null, so sender then stays null.
        if (!json.isNull("sender")) {
            sender = new UserInfo(json.optJSONObject("sender"));
        }
        if (!json.isNull("recipient")) {
            recipient = new UserInfo(json.optJSONObject("recipient"));
        }
        JSONArray pics = json.optJSONArray("pictures");
        if (pics != null && pics.length() > 0) {
            pictures = new ArrayList<PictureInfo>();
            for (int i = 0; i < pics.length(); i++) {
                pictures.add(new PictureInfo(pics.optJSONObject(i)));
            }
            // The first picture's three urls fill the flat fields that single-picture views read.
            thumbnail_pic = pictures.get(0).thumbnail_pic;
            bmiddle_pic = pictures.get(0).bmiddle_pic;
            original_pic = pictures.get(0).original_pic;
            // type starts at 1, so a message with pictures gets 1 | 0x10 = 0x11.
            type |= 0x10;
        }
        JSONArray files = json.optJSONArray("attachment");
        if (files != null && files.length() > 0) {
            attachments = new ArrayList<FileAttachment>();
            for (int i = 0; i < files.length(); i++) {
                attachments.add(new FileAttachment(files.optJSONObject(i)));
            }
            // The first attachment's extension picks the bit: .amr voice, .mp4 video (its
            // thumbnail comes from the first picture), anything else a file.
            FileAttachment first = attachments.get(0);
            // A null file name becomes "" and so falls to the file bit.
            String name = first.getFileName() == null ? "" : first.getFileName();
            if (name.endsWith(".amr")) {
                type |= 0x2;
            } else if (name.endsWith(".mp4")) {
                type |= 0x8;
                // Example: pictures plus an .mp4 go 0x11, then | 0x8 = 0x19, then clearing 0x10 =
                // 0x09. The pictures list is kept, and its first picture's original url becomes
                // the video thumbnail.
                type &= ~0x10;
                if (pictures != null) {
                    first.setThumbUrl(pictures.get(0).original_pic);
                }
            } else {
                type |= 0x4;
            }
        }
    }

    /**
     * Same as the constructor; named to match the array form.
     */
    public static DirectMessage constructDirectMessages(JSONObject json) throws WeiboException {
        return new DirectMessage(json);
    }

    public static List<DirectMessage> constructDirectMessages(JSONArray array) throws WeiboException {
        List<DirectMessage> list = new ArrayList<DirectMessage>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for a non-object element, and the constructor throws on
            // null, so one bad element fails the whole list.
            list.add(new DirectMessage(array.optJSONObject(i)));
        }
        return list;
    }

    /**
     * The thread a send response carries under "thread", or null when it has none.
     */
    public static DirectMessageThread constructDirectMessageLion(JSONObject json) throws WeiboException {
        // A missing "thread" or a null response gives null, not an exception.
        if (json == null || json.isNull("thread")) {
            return null;
        }
        return new DirectMessageThread(json.optJSONObject("thread"));
    }

    /**
     * The row keeps the message as JSON in the "json" column.
     */
    public static DirectMessage fromCursor(Cursor cursor) {
        // Gson uses the no-argument constructor, so keys absent from the stored JSON keep their
        // field defaults, such as type 1 and state 4.
        return new Gson().fromJson(cursor.getString(cursor.getColumnIndex("json")), DirectMessage.class);
    }

    /**
     * A message built from a session shown in the chat list, written by the current user.
     */
    public static DirectMessage fromCommonSession(ChatSession2 session) {
        DirectMessage dm = new DirectMessage();
        // The session's local id becomes temp_local_id, so convertToSession can give back the same
        // mId later.
        dm.temp_local_id = session.mId;
        dm.id = session.mServiceID;
        dm.thread_id = session.mThreadID;
        dm.text = session.mText;
        dm.created_at = session.mCreate;
        // sender_id and sender_screen_name are filled only when the session has a user.
        dm.sender = session.mUser;
        if (session.mUser != null) {
            dm.sender_id = session.mUser.id;
            dm.sender_screen_name = session.mUser.screenName;
        }
        // The attachment bits are copied as they are, not worked out again from the lists.
        dm.type = session.mAttachmentType;
        dm.attachments = session.mAttachments;
        dm.pictures = session.mPhotos;
        if (session.mPhotos != null && !session.mPhotos.isEmpty()) {
            dm.thumbnail_pic = session.mPhotos.get(0).thumbnail_pic;
            dm.bmiddle_pic = session.mPhotos.get(0).bmiddle_pic;
            dm.original_pic = session.mPhotos.get(0).original_pic;
        }
        dm.sendDataProcessType = session.mMsgState;
        dm.unread = session.mUnread;
        return dm;
    }

    /**
     * Fills the given session, or a new one. A message without a server id keeps its send state
     * and its local id; a message from the server gets state 4.
     */
    public ChatSession2 convertToSession(ChatSession2 chat) {
        if (null == chat) {
            chat = new ChatSession2();
        }
        // Example: no server id, no local id and created_at 1000 give mId "1000". Server id "m1"
        // with no local id gives mId and mServiceID "m1". A local id, when present, is kept as mId
        // in both cases.
        if (CommonUtils.isEmptyOrNull(this.id)) {
            chat.mMsgState = this.sendDataProcessType;
            chat.mId = CommonUtils.isEmptyOrNull(this.temp_local_id) ? String.valueOf(this.created_at) : this.temp_local_id;
        } else {
            chat.mMsgState = 4;
            chat.mId = CommonUtils.isEmptyOrNull(this.temp_local_id) ? this.id : this.temp_local_id;
            chat.mServiceID = this.id;
        }
        chat.mUnread = this.unread;
        chat.mThreadID = this.thread_id;
        chat.mCreate = this.created_at;
        // The system flag is checked first, so a system message is never marked ME or OTHER.
        if (this.system) {
            chat.mType = ChatSession2.SenderType.SYSTEM;
        } else if (this.sender_id != null && this.sender_id.equals(AppSession.getUser().getId())) {
            chat.mType = ChatSession2.SenderType.ME;
        } else {
            chat.mType = ChatSession2.SenderType.OTHER;
        }
        chat.mUser = this.sender;
        chat.mText = this.text;
        chat.mAttachmentType = this.type;
        // An empty or null list leaves the session's existing photos or attachments in place.
        if (this.pictures != null && !this.pictures.isEmpty()) {
            chat.mPhotos = this.pictures;
        }
        if (this.attachments != null && !this.attachments.isEmpty()) {
            chat.mAttachments = this.attachments;
        }
        return chat;
    }

    /**
     * Plain reads of fields filled by the constructor, by Gson or by fromCommonSession; they may
     * be "" or null.
     */
    public String getSenderId() {
        return sender_id;
    }

    public String getSenderScreenName() {
        return sender_screen_name;
    }

    public String getRecipientScreenName() {
        return recipient_screen_name;
    }
}
