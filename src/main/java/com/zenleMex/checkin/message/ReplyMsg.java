/*
 * Text message that may quote an earlier message: the constructor copies a ChatMessage, then
 * parseParam reads reply, mention and forward fields from paramJson, overwriting the copied reply
 * values. The two display methods use replyPersonName and replySummary only when isReplyMsg finds
 * a non-empty replyMsgId, and otherwise return the plain content.
 */
package com.zenleMex.checkin.message;

import android.text.TextUtils;

import com.zenleMex.checkin.sync.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 消息回复,文本消息扩展
 */
public class ReplyMsg extends ChatMessage {
    /**
     * 回复的消息id(可选)
     */
    public String replyMsgId;

    /**
     * 被回复人姓名(可选)
     */
    public String replyPersonName;

    /**
     * 被回复的内容简述(可选)
     */
    public String replySummary;

    /**
     * 消息提醒 
     */
    public int notifyType;

    /**
     * 消息提醒 
     * 
     * 是否@所有人
     */
    public boolean notifyToAll;

    /**
     * Together with notifyType above, hides the ChatMessage field of the same name; the class
     * keeps both copies in step by writing through this and super.
     */
    public String notifyDesc;

    /**
     * 转发消息参数
     */
    public String forwardPersonName;
    public String forwardSendTime;
    public String forwardGroupName;

    /**
     * Leaves replyMsgId null, so isReplyMsg is false until fields are set.
     */
    public ReplyMsg() {}

    public ReplyMsg(ChatMessage msg) {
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
        
        // These copies are provisional: parseParam below replaces them, and a key absent from
        // paramJson becomes an empty string.
        this.replyMsgId = msg.replyMsgId;
        this.replyPersonName = msg.replyPersonName;
        this.replySummary = msg.replySummary;
        
        this.notifyDesc = msg.notifyDesc;
        this.notifyType = msg.notifyType;
        // Written again through super because code holding a ChatMessage reference reads the base
        // fields, not the hiding ones.
        super.notifyDesc = msg.notifyDesc;
        super.notifyType = msg.notifyType;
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
        
        if(paramJson != null)
        {
            parseParam();
        }
    }

    @Override
    public String getMsgContentForShowing() {
        if (isReplyMsg()) {
            StringBuilder sb = new StringBuilder();
            // A null name is replaced by "**" and stored, so later calls see it too; for name "A"
            // and content "ok" the result is "回复@A：ok".
            if (replyPersonName == null) {
                replyPersonName = "**";
            }
            if (replyPersonName != null) {
                sb.append("回复@").append(replyPersonName).append("：");
            }
            sb.append(content);
            return sb.toString();
        } else {
            return content;
        }
    }

    @Override
    public String getMsgReplyForShowing() {
        if (isReplyMsg()) {
            StringBuilder sb = new StringBuilder();
            if (replyPersonName == null) {
                replyPersonName = "**";
            }
            if (replyPersonName != null) {
                sb.append(replyPersonName).append("：");
            }
            // replaceAll takes a regex and "\\n" matches line feeds, so summary "hi\nthere" with
            // name "A" gives "A：hithere".
            if (replySummary != null) {
                sb.append(replySummary.replaceAll("\\n", ""));
            }
            return sb.toString();
        } else {
            return content;
        }
    }

    @Override
    public boolean isReplyMsg() {
        // An empty id counts as not a reply, which matters because parseParam stores "" when
        // replyMsgId is missing.
        return !TextUtils.isEmpty(replyMsgId);
    }

    @Override
    public void parseParam() {
        if (!TextUtils.isEmpty(paramJson)) {
            try {
                // If paramJson is not valid JSON this throws before any assignment, so every
                // copied value survives.
                JSONObject jsonObject = new JSONObject(paramJson);
                replyMsgId = jsonObject.optString("replyMsgId");
                replyPersonName = jsonObject.optString("replyPersonName");
                replySummary = jsonObject.optString("replySummary");
                
                notifyType = jsonObject.optInt("notifyType");
                notifyToAll = jsonObject.optBoolean("notifyToAll");
                notifyDesc = jsonObject.optString("notifyDesc");
                // Mirrors the parsed values into the base fields, as the constructor does for the
                // copied ones.
                super.notifyType = notifyType;
                super.notifyDesc = notifyDesc;
                
                forwardPersonName = jsonObject.optString("forwardPersonName");
                forwardSendTime = jsonObject.optString("forwardSendTime");
                forwardGroupName = jsonObject.optString("forwardGroupName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
