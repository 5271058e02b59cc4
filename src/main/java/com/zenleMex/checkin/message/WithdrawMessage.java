/*
 * Chat message describing a withdrawal: paramJson gives its type and the withdrawn message's type
 * and id. ifWithdrawMsg is true only when the parsed type equals "withdrawMsg", so it is false
 * before parsing and after malformed input.
 */
package com.zenleMex.checkin.message;

import android.text.TextUtils;

import com.zenleMex.checkin.sync.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawMessage extends ChatMessage {
    public String type;                    //"withdrawMsg"(撤回)
    public String withdrawMsgType;        //撤回的消息类型
    public String withdrawMsgId;
    @Override
    public boolean ifWithdrawMsg(){
        // TextUtils.equals accepts a null type, so an unparsed message returns false without an
        // exception.
        return TextUtils.equals(type,"withdrawMsg");
    }

    public String getType() {
        return type;
    }

    public String getWithdrawMsgId() {
        return withdrawMsgId;
    }

    public String getWithdrawMsgType() {
        return withdrawMsgType;
    }

    public WithdrawMessage() {
    }

    /**
     * Copies every shared field from the source, keeping its isMiddle, and then parses only when
     * paramJson is non-null.
     */
    public WithdrawMessage(ChatMessage message) {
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

    /**
     解析paramJson
     */
    @Override
    public void parseParam() {
        // Missing keys become empty strings. For {"type":"withdrawMsg","withdrawMsgId":"m1"} the
        // type check passes and withdrawMsgType is "".
        if (!TextUtils.isEmpty(paramJson)) {
            JSONObject paramObj;
            try {
                paramObj = new JSONObject(paramJson);
                this.type = paramObj.optString("type");
                this.withdrawMsgType = paramObj.optString("withdrawMsgType");
                this.withdrawMsgId = paramObj.optString("withdrawMsgId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
