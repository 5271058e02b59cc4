/*
 * Represents one meeting message event. It is either a send acknowledgement keyed by msgId, or
 * message text that has been received or generated locally and is parsed into an AgoraMessage. The
 * predicate methods recognise control commands by content only when the parsed message type is 0.
 * Most of them also require a creator check, so the same content can match for one creator and not
 * for another.
 */
package com.melvenix.android.ui.agvoice;

import android.support.annotation.NonNull;

import com.dornemex.eas.eclite.model.CurrentUser;

public class MessageEvent {

    public static final String QUIT = "quit";//结束语音会议
    public static final String DISABLEMIC = "disablemic";//全员静音
    public static final String SHAREFILE = "fileShare";//共享文档
    public static final String SHAREFILE_FINISH="fileShareFinished";//结束文档共享
    public static final String MUTE_MYSELF="muteself";
    public static final String UNMUTE_MYSELF="unmuteself";
    /**
     * The local type marks events built on the device, such as the one from genQuitMessage, rather
     * than ones received from the channel.
     */
    public static final int TYPE_LOCAL_RECEIVE = 3;
    public static final int TYPE_RECEIVE = 2;
    public static final int TYPE_SEND_SUCCESS = 1;
    public static final int TYPE_SEND_ERROR = 0;
    private int type;
    private String msgId;
    private int ecode;
    private AgoraMessage agoraMessage;


    private String channelId;
    private String account;
    private int uid;
    private String msg;

    public MessageEvent(int type, AgoraMessage agoraMessage) {
        this.type = type;
        this.agoraMessage = agoraMessage;
        if (agoraMessage != null) {
            // msgId is copied only when a message is present, so it stays null otherwise.
            this.msgId = agoraMessage.getId();
        }

    }

    /**
     * agoraMessage may be null after parsing, which is why every check below tests it first.
     */
    public MessageEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
        agoraMessage = AgoraMessage.parseJson(msg);
    }

    public MessageEvent(String msgId) {
        this.type = TYPE_SEND_SUCCESS;
        this.msgId = msgId;
    }

    /**
     * A failed send, identified by msgId and carrying the error code.
     */
    public MessageEvent(String msgId, int ecode) {
        this.type = TYPE_SEND_ERROR;
        this.msgId = msgId;
        this.ecode = ecode;
    }

    /**
     * A message received on a channel. The raw text is kept in msg and also parsed.
     */
    public MessageEvent(String channelId, String account, int uid, String msg) {
        this.type = TYPE_RECEIVE;

        this.channelId = channelId;
        this.account = account;
        this.uid = uid;
        this.msg = msg;
        this.agoraMessage = AgoraMessage.parseJson(msg);
    }

    /**
     * Builds the same JSON fields a received quit command carries, with content "quit" and
     * createby set to createBy, and wraps it as TYPE_LOCAL_RECEIVE.
     */
    public static MessageEvent genQuitMessage(@NonNull String createBy) {
        String content = "{\"type\": \"0\",\"content\": \"quit\", \"createtime\": \"12345678\",\"createby\": \""
                + createBy + "\"}";
        return new MessageEvent(TYPE_LOCAL_RECEIVE, content);
    }

    public String getAccount() {
        return account;
    }

    public AgoraMessage getAgoraMessage() {
        return agoraMessage;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getEcode() {
        return ecode;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }


    /**
     * True only when all of these hold: the text parsed, its type is 0, its content is
     * "disablemic", its creator equals createBy, and getIdByCallOrganizer of that creator returns
     * a different value.
     */
    public boolean isDisableMic(@NonNull String createBy) {
        return agoraMessage != null && agoraMessage.getType() == 0
                && DISABLEMIC.equals(agoraMessage.getContent()) && createBy.equals(agoraMessage.getCreateBy())
                &&
                !CurrentUser.get().getIdByCallOrganizer(agoraMessage.getCreateBy()).equals(agoraMessage.getCreateBy());
    }

    /**
     * Uses the same checks as isDisableMic, with the content "quit".
     */
    public boolean isQuit(@NonNull String createBy) {
        return agoraMessage != null && agoraMessage.getType() == 0
                && QUIT.equals(agoraMessage.getContent()) && createBy.equals(agoraMessage.getCreateBy())
                &&
                !CurrentUser.get().getIdByCallOrganizer(agoraMessage.getCreateBy()).equals(agoraMessage.getCreateBy());
    }

    /**
     * Unlike isQuit, this does not compare the creator with a given id. It keeps only the
     * getIdByCallOrganizer test.
     */
    public boolean isShareFileMsg(){
        return agoraMessage != null && agoraMessage.getType() == 0
                && SHAREFILE.equals(agoraMessage.getContent()) &&
                !CurrentUser.get().getIdByCallOrganizer(agoraMessage.getCreateBy()).equals(agoraMessage.getCreateBy());

    }


    /**
     * Matches both mute and unmute content with no creator check, so the caller must read the
     * content to tell which one it is.
     */
    public boolean isUserMuteMsg(){
        return agoraMessage !=null&& agoraMessage.getType() == 0 &&
                ( MUTE_MYSELF.equals(agoraMessage.getContent())||
                 UNMUTE_MYSELF.equals(agoraMessage.getContent()));
    }

    /**
     * Uses the same checks as isShareFileMsg, with the content "fileShareFinished".
     */
    public boolean isFinishShare(){
        return agoraMessage != null && agoraMessage.getType() == 0
                && SHAREFILE_FINISH.equals(agoraMessage.getContent()) &&
                !CurrentUser.get().getIdByCallOrganizer(agoraMessage.getCreateBy()).equals(agoraMessage.getCreateBy());
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAgoraMessage(AgoraMessage agoraMessage) {
        this.agoraMessage = agoraMessage;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setEcode(int ecode) {
        this.ecode = ecode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
