/*
 * Models a saved chat record parsed from a JSON object, keeping both the parsed MediaInfo and its
 * raw JSON text, and offers a static helper that opens a record's link. checkJumpUri sends web
 * links to the light-app launcher and all other valid links to the in-app deep-link handler.
 */
package com.melvenix.android.model;

import android.app.Activity;
import android.text.TextUtils;

import com.melvenix.android.util.DeepLinkHandler;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

import java.io.Serializable;

import org.json.JSONObject;

public class ChatRecord implements Serializable {
    public static final int SHOW_TYPE_TEXT = 1;
    public static final int SHOW_TYPE_IMAGE = 2;
    public static final int SHOW_TYPE_MEDIA = 3;
    public static final int SHOW_TYPE_VOICE = 4;
    public static final int SHOW_TYPE_VIDEO = 5;
    public static final int SHOW_TYPE_MAP_IMAGE = 6;

    public static final String BUNDLE_KEY_MARKINFO = "bundle_key_chatRecord";

    public String id;
    public String title;
    public String titleDesc;
    public String headUrl;

    public MediaInfo media;
    public String mediaJson;
    //聊天时间
    public long createTime;

    //收藏时间
    public long updateTime;

    public String sourceCreateTime; // webapi返回的创建时间
    public String calendarId = "";

    /**
     * A null object leaves every field at its default, and missing keys become empty strings or 0
     * through the opt calls.
     */
    public ChatRecord(JSONObject jo) {
        if (null != jo) {
            this.id = jo.optString("id");
            this.title = jo.optString("title");
            this.titleDesc = jo.optString("titleDesc");
            this.headUrl = jo.optString("headUrl");
            //解析media
            JSONObject joMedia = jo.optJSONObject("media");
            if (null != joMedia) {
                this.mediaJson = joMedia.toString();
                this.media = new MediaInfo(joMedia);
            }


            this.createTime = jo.optLong("createTime");
            this.updateTime = jo.optLong("updateTime");
            // When updateTime is not a positive number, it may arrive as an object instead, e.g.
            // {"time":1500}, which sets updateTime to 1500.
            if (this.updateTime <= 0L) {
                JSONObject joTmp = jo.optJSONObject("updateTime");
                if (null != joTmp) {
                    this.updateTime = joTmp.optLong("time");
                }
            }
        }
    }

    public static void checkJumpUri(Activity activity, String uri, String sendTime) {
        // Empty links and links the handler rejects do nothing.
        if (!TextUtils.isEmpty(uri)) {
            if (DeepLinkHandler.isValidUri(uri)) {
                if (uri.startsWith("http://") || uri.startsWith("https://")) {
                    LightAppLauncher.launch(activity, uri, null);
                } else { //跳原生
                    // 如果sendTime，在Uri上带上
                    if (!TextUtils.isEmpty(sendTime)) {
                        if (uri.contains("?")) {
                            uri += "&scheme_todomsg_sendtime=" + sendTime;
                        } else {
                            uri += "?scheme_todomsg_sendtime=" + sendTime;
                        }
                    }
                    DeepLinkHandler.handleUrl(activity, uri, null);
                }
            }
        }
    }
}
