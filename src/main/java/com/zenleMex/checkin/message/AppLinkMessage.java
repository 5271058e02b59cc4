/*
 * Chat message for an app link. It is built from a plain ChatMessage, whose shared fields it
 * copies before reading the logo, keyword, page URL, app id, color and app name from paramJson.
 * Missing keys become empty strings, and malformed JSON leaves these fields null.
 */
package com.zenleMex.checkin.message;

import android.text.TextUtils;

import com.zenleMex.checkin.sync.ChatMessage;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 appLink消息
 */
public class AppLinkMessage extends ChatMessage implements Serializable {
    public String logo;
    public String keyword;
    public String webpageUrl;
    public String appId;
    public String color;
    public String appName;

    public AppLinkMessage(ChatMessage message) {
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
        // isMiddle is set to true here instead of being copied, so every instance built this way
        // has it set whatever the source held.
        this.isMiddle = true;
        this.localPath = message.localPath;
        // parseParam runs only for a non-null paramJson and also skips an empty one, so in both
        // cases the link fields stay null.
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
                // optString never returns null, so after a successful parse each link field is at
                // least an empty string.
                this.logo = paramObj.optString("logo");
                this.keyword = paramObj.optString("keyword");
                this.webpageUrl = paramObj.optString("webpageUrl");
                this.appId = paramObj.optString("appId");
                this.color = paramObj.optString("color");
                this.appName = paramObj.optString("appName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
