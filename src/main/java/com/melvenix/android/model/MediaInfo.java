/*
 * Holds one media entry read from JSON: type number, text, image URL, icon, header, jump URI and
 * send time. A null object leaves every field at its Java default, and missing keys give 0 for
 * type and empty strings otherwise.
 */
package com.melvenix.android.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 媒体数据
 *
 */
public class MediaInfo implements Serializable {
    public int type;
    public String text;
    public String imgUrl;
    public String icon; // type为3使用
    public String header;
    public String uri; //跳转
    public String sendTime;

    public MediaInfo() {

    }

    public MediaInfo(JSONObject json) {
        if (json != null) {
            type = json.optInt("type");
            text = json.optString("text");
            imgUrl = json.optString("imgUrl");
            icon = json.optString("icon");
            header = json.optString("header");
            uri = json.optString("uri");
            sendTime = json.optString("sendTime");
        }
    }
}
