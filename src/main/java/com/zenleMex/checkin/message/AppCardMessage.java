/*
 * Chat message for an app card. It copies every shared field from a plain ChatMessage and then
 * reads the card's details out of paramJson. parseParam fills the card fields with optString and
 * optInt, so missing keys give empty strings or 0, and it replaces the copied content with the
 * JSON's "content" value.
 */
package com.zenleMex.checkin.message;

import android.text.TextUtils;

import com.zenleMex.checkin.sync.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class AppCardMessage extends ChatMessage{
    public String appName;
    public String title;
    public String lightAppId;
    public int unreadMonitor;
    public String thumbUrl;
    public String pubAccId;
    public String webpageUrl;
    public String primaryContent;
    public int customStyle;

    public AppCardMessage(){}

    /**
     * Fields are copied before parseParam runs, because parsing reads this.paramJson and then
     * overwrites content.
     */
    public AppCardMessage(ChatMessage message){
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
        if(this.paramJson!=null) {
            parseParam();
        }
    }

    @Override
    public void parseParam() {
        // A null or empty paramJson leaves every card field as it was. Invalid JSON is only
        // printed, and nothing is assigned because the JSONObject constructor throws first.
        if(!TextUtils.isEmpty(paramJson)){
            JSONObject paramObj;
            try {
                paramObj = new JSONObject(paramJson);
                // content is replaced even when the key is absent, in which case it becomes an
                // empty string.
                this.content = paramObj.optString("content");
                this.appName = paramObj.optString("appName");
                this.title = paramObj.optString("title");
                this.lightAppId  = paramObj.optString("lightAppId");
                this.thumbUrl = paramObj.optString("thumbUrl");
                this.pubAccId = paramObj.optString("pubAccId");
                this.unreadMonitor = paramObj.optInt("unreadMonitor");
                this.webpageUrl = paramObj.optString("webpageUrl");
                this.primaryContent = paramObj.optString("primaryContent");
                this.customStyle = paramObj.optInt("customStyle");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
