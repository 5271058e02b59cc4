/*
 * Carries a voice event message that is converted between JSON and this object with Gson.
 * parseJson reads only fields marked @Expose, matched by their serialized names, and returns a
 * blank message when parsing throws. toJson uses a default Gson that ignores @Expose, so it also
 * writes id. Getters and setters give plain access to each field.
 */
package com.melvenix.android.ui.agvoice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.UUID;

/**
 * 声网事件消息
 */
public class AgoraMessage {

    @Expose
    @SerializedName("accessCode")
    private String accessCode;//Token
    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("createby")
    private String createBy;

    @Expose
    @SerializedName("createtime")
    private long createTime;

    private String id;//message id

    @Expose
    @SerializedName("serverHost")
    private String serverHost;

    @Expose
    @SerializedName("type")
    private int type;


    public AgoraMessage() {
        // Each new message gets a fresh random UUID string as its id.
        id = UUID.randomUUID().toString();
    }

    public static AgoraMessage parseJson(final String json) {
        AgoraMessage me = null;
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // excludeFieldsWithoutExposeAnnotation limits parsing to the annotated fields, using
            // names such as createby and createtime from the JSON.
            me = gsonBuilder.excludeFieldsWithoutExposeAnnotation().create().fromJson(json, AgoraMessage.class);
        } catch (Exception e) {
            // A malformed string yields a blank message with a new id instead of an exception.
            me = new AgoraMessage();
        }

        return me;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public String getContent() {
        return content;
    }

    public String getCreateBy() {
        return createBy;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getServerHost() {
        return serverHost;
    }

    public int getType() {
        return type;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String toJson() {
        // A default Gson ignores @Expose, so id is written as well and null fields are left out.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
