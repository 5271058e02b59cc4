package com.melvenix.android.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage implements Serializable {

    /**
     * The mode value isMultiTalkMode tests for. Only the content form of the payload sets mode.
     */
    public static final int MULTITALKMODE = 3;
    /**
     * parseMessage never sets these fields, so they keep their empty defaults. The public fields
     * it fills start null.
     */
    private String id = "";
    private String apiKey = "";
    private String title = "";// 标题
    private String message = "";// 通知内容
    private String uri = "";
    private String target_id = "";
    private String target_type = "";
    private String domain_name = "";

    public String t;
    public String type;
    public String bizId;
    public String networkId;
    public String content;
    public String date;
    public String groupId;
    public String groupName;
    public int mode;
    public String eid;

    /**
     * Throws JSONException when params is not a JSON object, or when a required key of the aps
     * form is missing.
     */
    public static PushMessage parseMessage(String params) throws JSONException {
        PushMessage message = new PushMessage();
        parseMessage(message, params);
        return message;
    }

    protected static void parseMessage(PushMessage msg, String params)
            throws JSONException {
        JSONObject jo = new JSONObject(params);
        // There are three payload shapes. With content, type becomes "-1", so isXTMessage returns
        // true. With aps, the alert and the t, i and n values of userinfo are all required.
        // Anything else keeps the raw text as content.
        if (jo.has("content")) {
            msg.content = jo.getString("content");
            msg.type = "-1";
            msg.groupId = jo.optString("groupId");
            msg.bizId = jo.optString("msgId");
            msg.mode = jo.optInt("mode");
            msg.t = jo.optString("t");
        } else if (jo.has("aps")) {
            JSONObject aps = jo.getJSONObject("aps");
            msg.content = aps.getString("alert");
            JSONObject userInfo = jo.getJSONObject("userinfo");
            msg.type = userInfo.getString("t");
            msg.bizId = userInfo.getString("i");
            msg.networkId = userInfo.getString("n");
        } else {
            msg.content = params;
        }

    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message
     *            the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return the uri
     */
    public String getUri() {
        return uri;
    }

    /**
     * @param uri
     *            the uri to set
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * @return the target_id
     */
    public String getTarget_id() {
        return target_id;
    }

    /**
     * @param target_id
     *            the target_id to set
     */
    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    /**
     * @return the target_type
     */
    public String getTarget_type() {
        return target_type;
    }

    /**
     * @param target_type
     *            the target_type to set
     */
    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    /**
     * @return the apiKey
     */
    public String getApiKey() {
        return apiKey;
    }

    /**
     * @param apiKey
     *            the apiKey to set
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * @return the domain_name
     */
    public String getDomain_name() {

        return domain_name;
    }

    /**
     * @param domain_name
     *            the domain_name to set
     */
    public void setDomain_name(String domain_name) {
        this.domain_name = domain_name;
    }

    /**
     * @return 是否是xt通知消息
     */
    public boolean isXTMessage() {
        return "-1".equals(type);
    }

    public boolean isMultiTalkMode() {
        return mode == MULTITALKMODE;
    }

}
