/*
 * Chat message carrying a file reference or an emoji (message type 8), copied from a plain
 * ChatMessage and then filled from paramJson. The two emoji checks differ: isEmojiOriginal needs
 * type 8, a paramJson and an exact lowercase "original", while isOriginalEmoji looks only at
 * emojiType and ignores case. ImageMessage extends this class and adds its own parsing on top.
 */
package com.zenleMex.checkin.message;

import android.text.TextUtils;

import com.zenleMex.checkin.sync.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FileMessage extends ChatMessage {
    /**消息i类型为8 可能是emoji表情或者是文件*/
    public boolean isEncrypted;
    public String fileId;                //附件ID
    public String name;                    //文件名称
    public String uploadDate;            //文件创建日期
    public String ext;                    //扩展名
    public String size;                    //文件大小
    public String previewId;            //预览文件ID
    public String emojiType;            //表情类型，如 "original"
    public String folderId;             //文件夹ID
    public String folderName;           //文件夹名

    @Override
    public boolean isEmojiOriginal() {
        // For emojiType "Original" this returns false while isOriginalEmoji returns true.
        return msgType == 8
                && paramJson != null
                && "original".equals(emojiType);

    }
    @Override
    public boolean isOriginalEmoji(){
        return "original".equalsIgnoreCase(emojiType);
    }

    public FileMessage() {
    }

    /**
     * The base fields are copied first because parseParam reads paramJson. When a subclass such as
     * ImageMessage is being built, the parseParam call below dispatches to the subclass's
     * override.
     */
    public FileMessage(ChatMessage message) {
        this.content = message.content;
        this.direction = message.direction;
        this.fromClientId = message.fromClientId;
        this.fromUserId = message.fromUserId;
        this.msgId = message.msgId;
        this.msgLen = message.msgLen;
        this.msgType = message.msgType;
        this.nickname = message.nickname;
        this.sendTime = message.sendTime;
        this.sourceMsgId = message.sourceMsgId;
        this.status = message.status;
        this.paramJson = message.paramJson;
        this.ftype = message.ftype;
        this.notifyDesc = message.notifyDesc;
        this.notifyType = message.notifyType;
        this.notifyStatus = message.notifyStatus;
        this.important = message.important;
        this.unReadUserCount = message.unReadUserCount;
        this.clientMsgId = message.clientMsgId;
        this.groupId = message.groupId;
        this.isImg = message.isImg;
        this.isGif = message.isGif;
        this.syncFlag = message.syncFlag;
        this.isMiddle = message.isMiddle;
        this.localPath = message.localPath;
        if (this.paramJson != null) {
            parseParam();
        }
    }

    @Override
    public void parseParam() {
        if (!TextUtils.isEmpty(paramJson)) {
            JSONObject paramObj;
            try {
                paramObj = new JSONObject(paramJson);
                // Missing keys give false for isEncrypted and empty strings for the other fields.
                this.isEncrypted = paramObj.optBoolean("isEncrypted");
                // The id is read from the snake_case key "file_id", unlike the other keys, which
                // are camelCase.
                this.fileId = paramObj.optString("file_id");
                this.name = paramObj.optString("name");
                this.uploadDate = paramObj.optString("uploadDate");
                this.ext = paramObj.optString("ext");
                // size is kept as the string sent, and no number parsing happens here.
                this.size = paramObj.optString("size");
                this.previewId = paramObj.optString("previewId");
                this.emojiType = paramObj.optString("emojiType");

                this.folderId = paramObj.optString("folderId");
                this.folderName = paramObj.optString("folderName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
