/*
 * Decodes one channel message whose account key says what it is about. The "person_" prefix gives
 * a person status message, and the remaining text after the prefix becomes the subject account.
 * The "meeting_" prefix gives a meeting mode message. Each payload is read from JSON by Gson using
 * only @Expose fields, and a parse exception is replaced with a default message that has a null
 * sender.
 */
package com.melvenix.android.ui.agvoice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 频道普通消息
 *
 */
public class ChannelEvent {
    /**
     * Prefixes on the account key. Only the person prefix is removed to form mMsgAccount.
     */
    public static final String PERSON_="person_";
    public static final String MEETING_="meeting_";

    public static final int TYPE_PERSON=0;
    public static final int TYPE_MEETING=1;

    public static final String CHANNEL_EVENT_DEL_TYPE="del";
    public static final String CHANNEL_EVENT_UPDATE_TYPE="update";


    private String mSendByAccount;
    private String mMsgAccount;
    private int mMsgType;

    private PersonMessage mPersonMessage;
    private MeetingMessage mMeetingMessage;

    /**
     * Example: "person_abc" gives TYPE_PERSON with mMsgAccount "abc". "meeting_x" gives
     * TYPE_MEETING and leaves mMsgAccount null. Any other or null account leaves the type at 0,
     * which equals TYPE_PERSON, with both messages null.
     */
    public ChannelEvent(String account,String message){
        if(account!=null && account.startsWith(PERSON_)){
            mMsgType=TYPE_PERSON;
            mPersonMessage=PersonMessage.parseJson(message);
            mMsgAccount=account.substring(PERSON_.length());
            // The sender comes from the JSON field "sendBy", not from the account key.
            mSendByAccount=mPersonMessage.getSendAccount();

        }else if(account!=null && account.startsWith(MEETING_)){
            mMsgType=TYPE_MEETING;
            mMeetingMessage=MeetingMessage.parseJson(message);
            mSendByAccount=mMeetingMessage.getSendAccount();
        }
    }


    public String getSendByAccount(){
        return mSendByAccount;
    }

    public String getMsgAccount(){
        return mMsgAccount;
    }

    public int getType(){
        return mMsgType;
    }

    public PersonMessage getPersonMessage() {
        return mPersonMessage;
    }

    public MeetingMessage getMeetingMessage() {
        return mMeetingMessage;
    }

    public static class MeetingMessage{
        @Expose
        @SerializedName("sendBy")
        private String sendBy;
        @Expose
        @SerializedName("meetingType")
        private int meetingType;

        public static final int FREE_SPEAK_TYPE=0;
        public static final int MUTE_ALL_TYPE=1;
        public static final int HOST_SPEAK_TYPE=2;


        public MeetingMessage(String sendBy,int meetingType){
            this.sendBy=sendBy;
            this.meetingType=meetingType;
        }

        public String getSendAccount(){
            return sendBy;
        }

        public int getMeetingType(){
            return meetingType;
        }

        public static MeetingMessage parseJson(String json) {
            MeetingMessage msg=null;
            try{
                msg = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, MeetingMessage.class);
            }catch(Exception e){
                msg= new MeetingMessage(null,HOST_SPEAK_TYPE);
                e.printStackTrace();
            }
            return msg;
        }

        public String toJson(){
            // Plain Gson writes both non-static fields under their serialized names "sendBy" and
            // "meetingType", the same names parseJson reads.
            return new Gson().toJson(this);
        }

    }

    public static class PersonMessage{

        @Expose
        @SerializedName("sendBy")
        private String sendBy;
        @Expose
        @SerializedName("personStatus")
        private int personStatus;

        public static final int PERSON_SPEAK_STATUS=0;//发言
        public static final int PERSON_MUTE_STATUS=1;//静音
        public static final int PERSON_HANDUP_STATUS=2;//举手
        public static final int PERSON_CANCEL_HANDUP_STATUS=3;//取消举手

        public PersonMessage(String sendBy,int personStatus){
            this.sendBy=sendBy;
            this.personStatus=personStatus;
        }

        public String getSendAccount(){
            return sendBy;
        }

        public int getPersonStatus(){
            return personStatus;
        }

        /**
         * Same parsing scheme as MeetingMessage.parseJson, but a parse exception gives
         * PERSON_MUTE_STATUS with a null sender.
         */
        public static PersonMessage parseJson(String json) {
            PersonMessage msg=null;
            try{
                msg = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, PersonMessage.class);
            }catch(Exception e){
                msg= new PersonMessage(null,PERSON_MUTE_STATUS);
                e.printStackTrace();
            }
            return msg;
        }

        public String toJson(){
            return new Gson().toJson(this);
        }

    }

}
