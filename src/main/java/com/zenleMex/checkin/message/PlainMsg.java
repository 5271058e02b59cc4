/*
 * Plain text message built by copying a ChatMessage field by field; it has no extra parameters, so
 * its parseParam does nothing.
 */
package com.zenleMex.checkin.message;

import com.zenleMex.checkin.sync.ChatMessage;

/**
 * @Description: 普通消息
 */
public class PlainMsg extends ChatMessage {

    /**
     * Empty override, so paramJson is copied but never turned into fields for this type.
     */
    @Override
    public void parseParam() {}

    /**
     * Leaves every inherited field at its default.
     */
    public PlainMsg() {}

    public PlainMsg(ChatMessage msg) {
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
        
        // Since parseParam is empty here the call changes nothing, though a subclass override
        // would run at this point, after all fields are copied.
        if(paramJson != null)
        {
            parseParam();
        }
    }
}
