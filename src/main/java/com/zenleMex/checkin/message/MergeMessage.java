/*
 * Chat message carrying a merge id, a title and merged content, copied from a plain ChatMessage
 * and then filled from paramJson. The JSON "content" key goes to mergeContent, so the copied
 * content field keeps the source message's value.
 */
package com.zenleMex.checkin.message;

import android.text.TextUtils;

import com.zenleMex.checkin.sync.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MergeMessage extends ChatMessage {
    public String mergeId;
    public String title;
    public String mergeContent;

    public MergeMessage(ChatMessage message) {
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
        // Parsing runs last because it needs paramJson; a null or empty paramJson leaves all three
        // merge fields null.
        if (this.paramJson != null) {
            parseParam();
        }
    }

    @Override
    public void parseParam() {
        if (!TextUtils.isEmpty(paramJson)) {
            JSONObject paramObj;
            try {
                // Malformed JSON throws here and is only printed, which leaves the merge fields
                // null unless an earlier parse set them.
                paramObj = new JSONObject(paramJson);
                this.mergeId = paramObj.optString("mergeId");
                this.title = paramObj.optString("title");
                this.mergeContent = paramObj.optString("content");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
