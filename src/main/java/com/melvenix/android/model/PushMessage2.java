/*
 * Parses a push payload string into a PushMessage2 and accepts three shapes: a content field that
 * itself holds an aps/alert JSON payload, a plain content field with group and message ids, or a
 * top-level aps object with userinfo. isXTMessage and isMultiTalkMode classify the result by its
 * type and mode.
 */
package com.melvenix.android.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage2 extends PushMessage implements Serializable {


    private static final long serialVersionUID = -1910538696085376894L;

    public static final int MULTITALKMODE = 3;
    /**
     * {“content”:”多人会话消息”,”groupId”: “IM-bf30e684-830f-42d4-af9d-fca456ed7d48”,”mode”:3,”msgId”:”datetime”
     * }
     */
    public int mode;
    // 多人会话模式
    @Override
    public boolean isMultiTalkMode() {
        return (mode == MULTITALKMODE);
    }

    @Override
    public boolean isXTMessage() {
        // parseMessage sets type -1 for plain-content messages unless the group id contains
        // XT-10001.
        return "-1".equals(type);
    }

    // END多人会话模式
    public String id;
    public String networkId;
    public String date;
    public String sound;
    public String content;
    public String groupName;
    public String todoPriStatus;
    public String type;
    public String bizId;
    public String eid;
    public int unread;

    public static PushMessage2 parseMessage(final String message)
            throws JSONException {
        PushMessage2 pm = new PushMessage2();
        JSONObject jo = new JSONObject(message);
        if (jo.has("content")) {
            String content = jo.optString("content");
            // Content that mentions both "aps" and "alert" is parsed again as JSON: the alert
            // comes from aps, and type, bizId and networkId come from the userinfo keys t, i and
            // n, where getString throws JSONException if any is missing.
            if (content.contains("\"aps\"") && content.contains("\"alert\"")) {
                JSONObject joo = new JSONObject(content);
                String apsStr = joo.optString("aps");
                pm.content = new JSONObject(apsStr).optString("alert");
                String userinfoStr = joo.optString("userinfo");
                JSONObject userinfo = new JSONObject(userinfoStr);
                pm.type = userinfo.getString("t");
                pm.bizId = userinfo.getString("i");
                pm.networkId = userinfo.getString("n");
            } else {
                // For plain content, type -1 is the marker, changed to 3 for the XT-10001 group; a
                // mode of 3 makes isMultiTalkMode true.
                pm.content = jo.getString("content");
                pm.type = "-1";
                pm.groupId = jo.optString("groupId");
                if (pm.groupId != null && pm.groupId.contains("XT-10001")) {
                    pm.type = "3";
                }
                pm.bizId = jo.optString("msgId");
                pm.networkId = jo.optString("networkId");
                pm.mode = jo.optInt("mode");
                pm.sound = jo.optString("sound");
                pm.todoPriStatus = jo.optString("todoPriStatus");
            }
        } else if (jo.has("aps")) {
            pm.content = jo.getJSONObject("aps").getString("alert");
            JSONObject _mod_pic = jo.getJSONObject("userinfo");
            pm.type = _mod_pic.getString("t");
            pm.bizId = _mod_pic.getString("i");
            pm.networkId = _mod_pic.getString("n");
        } else {
            // Without content or aps, the whole raw string becomes the content and type stays
            // null.
            pm.content = message;
        }

        return pm;
    }
}
