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
     * Send results carry only msgId and, for errors, ecode; received messages carry the parsed
     * AgoraMessage.
     */
    public static final int TYPE_LOCAL_RECEIVE = 3;
    public static final int TYPE_RECEIVE = 2;
    public static final int TYPE_SEND_SUCCESS = 1;
    public static final int TYPE_SEND_ERROR = 0;
    private int type;
    private String msgId;
    private int ecode;
    private AgoraMessage am;


    private String channelId;
    private String account;
    private int uid;
    private String msg;

    public MessageEvent(int type, AgoraMessage am) {
        this.type = type;
        this.am = am;
        if (am != null) {
            this.msgId = am.getId();
        }

    }

    /**
     * am may be null after parsing, which is why every check below tests it first.
     */
    public MessageEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
        am = AgoraMessage.parseJson(msg);
    }

    public MessageEvent(String msgId) {
        this.type = TYPE_SEND_SUCCESS;
        this.msgId = msgId;
    }

    public MessageEvent(String msgId, int ecode) {
        this.type = TYPE_SEND_ERROR;
        this.msgId = msgId;
        this.ecode = ecode;
    }

    public MessageEvent(String channelId, String account, int uid, String msg) {
        this.type = TYPE_RECEIVE;

        this.channelId = channelId;
        this.account = account;
        this.uid = uid;
        this.msg = msg;
        this.am = AgoraMessage.parseJson(msg);
    }

    /**
     * Builds a local quit notice with type 0, content QUIT and a fixed createtime, delivered as
     * TYPE_LOCAL_RECEIVE.
     */
    public static MessageEvent genQuitMessage(@NonNull String createBy) {
        String content = "{\"type\": \"0\",\"content\": \"quit\", \"createtime\": \"12345678\",\"createby\": \""
                + createBy + "\"}";
        return new MessageEvent(TYPE_LOCAL_RECEIVE, content);
    }

    public String getAccount() {
        return account;
    }

    public AgoraMessage getAm() {
        return am;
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
     * True only for a type-0 DISABLEMIC from createBy, and only when getIdByCallOrganizer maps the
     * creator to a different id.
     */
    public boolean isDisableMic(@NonNull String createBy) {
        return am != null && am.getType() == 0
                && DISABLEMIC.equals(am.getContent()) && createBy.equals(am.getCreateBy())
                &&
                !CurrentUser.get().getIdByCallOrganizer(am.getCreateBy()).equals(am.getCreateBy());
    }

    public boolean isQuit(@NonNull String createBy) {
        return am != null && am.getType() == 0
                && QUIT.equals(am.getContent()) && createBy.equals(am.getCreateBy())
                &&
                !CurrentUser.get().getIdByCallOrganizer(am.getCreateBy()).equals(am.getCreateBy());
    }

    /**
     * Unlike isQuit and isDisableMic, the creator is not compared with a given id.
     */
    public boolean isShareFileMsg(){
        return am != null && am.getType() == 0
                && SHAREFILE.equals(am.getContent()) &&
                !CurrentUser.get().getIdByCallOrganizer(am.getCreateBy()).equals(am.getCreateBy());

    }


    /**
     * Matches both mute and unmute, from any sender, including the current user.
     */
    public boolean isUserMuteMsg(){
        return am !=null&& am.getType() == 0 &&
                ( MUTE_MYSELF.equals(am.getContent())||
                 UNMUTE_MYSELF.equals(am.getContent()));
    }

    public boolean isFinishShare(){
        return am != null && am.getType() == 0
                && SHAREFILE_FINISH.equals(am.getContent()) &&
                !CurrentUser.get().getIdByCallOrganizer(am.getCreateBy()).equals(am.getCreateBy());
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAm(AgoraMessage am) {
        this.am = am;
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
