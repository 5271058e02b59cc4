/*
 * Holds one message as read by Gson: the JSON keys msg, type and sendName fill the three private
 * fields, and the getters only read them back.
 */
package com.zenleMex.checkin.model.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageBean {
    @Expose
    @SerializedName(value = "msg")
    private String mMsg;
    @Expose
    @SerializedName(value = "type")
    private int mType;

    @Expose
    @SerializedName(value = "sendName")
    private String senderName;

    public String getMsg() {
        return mMsg;
    }

    public int getType() {
        return mType;
    }

    public String getSenderName() {
        return senderName;
    }
}
