/*
 * Message whose original type and content are nested in paramJson: the constructor copies a
 * ChatMessage, then parseParam stores the nested msgType and content as oriMsgType and oriContent,
 * leaving the outer fields as copied.
 */
package com.zenleMex.checkin.message;

import android.text.TextUtils;

import com.zenleMex.checkin.sync.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 阅后即焚消息
 */
public class TracelessMsg extends ChatMessage {
    public int oriMsgType;
    public String oriContent;

    public TracelessMsg(ChatMessage msg) {
        this.content = msg.content;
        this.direction = msg.direction;
        this.fromClientId = msg.fromClientId;
        this.fromUserId = msg.fromUserId;
        this.msgId = msg.msgId;
        this.msgLen = msg.msgLen;
        this.msgType = msg.msgType;
        this.nickname = msg.nickname;
        this.sendTime = msg.sendTime;
        this.sourceMsgId = msg.sourceMsgId;
        this.status = msg.status;
        this.paramJson = msg.paramJson;
        this.ftype = msg.ftype;
        
        this.notifyDesc = msg.notifyDesc;
        this.notifyType = msg.notifyType;
        this.notifyStatus = msg.notifyStatus;
        this.important = msg.important;
        this.unReadUserCount = msg.unReadUserCount;
        this.clientMsgId = msg.clientMsgId;
        this.groupId = msg.groupId;
        this.isImg = msg.isImg;
        this.isGif = msg.isGif;
        this.syncFlag = msg.syncFlag;
        this.isMiddle = msg.isMiddle;
        this.localPath = msg.localPath;
        
        
        // Null paramJson skips parsing, leaving oriMsgType 0 and oriContent null.
        if(paramJson != null)
        {
            parseParam();
        }
    }
    
    /**
     * True only when oriMsgType equals 4; with null, empty or unparsable paramJson, or no msgType
     * key, it stays 0 and this returns false.
     */
    public boolean isTracelessImage(){
        if(oriMsgType == 4){
            return true;
        }
        
        return false;
    }

    @Override
    public void parseParam() {
        if (!TextUtils.isEmpty(paramJson)) {
            try {
                JSONObject jsonObject = new JSONObject(paramJson);
                // Missing keys give 0 and an empty string rather than throwing.
                oriMsgType = jsonObject.optInt("msgType");
                oriContent = jsonObject.optString("content");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
