/*
 * Models a tag entry that can be read from JSON or a database cursor, turned into a calendar
 * event, or used to open its URI. JSON parsing keeps both a parsed MediaInfo and its raw text, and
 * accepts updateTime either as a number or as an object with a "time" field. checkJumpUri sends
 * web URLs to the light-app launcher and other valid URIs, tagged with the send time, to the
 * deep-link handler.
 */
package com.melvenix.android.model;

import android.app.Activity;
import android.database.Cursor;
import android.text.TextUtils;

import com.melvenix.android.util.DeepLinkHandler;
import com.melvenix.android.util.StringUtils3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

/**
 * 标签
 */
public class TagItem implements Serializable {
    public static final int PAGESIZE = 10;
    public static final int SHOW_TYPE_TEXT = 1;
    public static final int SHOW_TYPE_IMAGE = 2;
    public static final int SHOW_TYPE_MEDIA = 3;
    //返回to-do标记
    public static final int MARK_TYPE_TODO = 2;
    public static final int MARK_TYPE_MSG = 1;

    public static final String BUNDLE_KEY_MARKINFO = "bundle_key_markinfo";


    public String tagId;
    public String title;
    public String titleDesc;
    public String headUrl;
    public MediaInfo media;
    public String mediaJson;
    public long createTime;
    public long updateTime;

    /**
     * Starts empty, so hasRing is false until a calendar id is assigned, for instance from the
     * cursor.
     */
    public String calendarId = "";

    public TagItem() {

    }

    public TagItem(JSONObject json) {
        if (json != null) {
            tagId = json.optString("id");
            title = json.optString("title");
            titleDesc = json.optString("titleDesc");
            headUrl = json.optString("headUrl");
            JSONObject jsonObject = json.optJSONObject("media");
            if (jsonObject != null) {
                mediaJson = jsonObject.toString();
                media = new MediaInfo(jsonObject);
            }

            createTime = json.optLong("createTime");
            updateTime = json.optLong("updateTime");

            // optLong yields 0 when updateTime is an object rather than a number, so the nested
            // time is tried; {"updateTime":{"time":1700}} gives 1700.
            if (updateTime <= 0) {
                JSONObject updateTimeJson = json.optJSONObject("updateTime");
                if (updateTimeJson != null) {
                    updateTime = updateTimeJson.optLong("time");
                }
            }
        }
    }

    /**
     * 跳转给定uri
     */
    public static void checkJumpUri(Activity activity, String uri, String sendTime) {
        // Empty URIs and those DeepLinkHandler rejects are ignored.
        if (TextUtils.isEmpty(uri) || !DeepLinkHandler.isValidUri(uri)) {
            return;
        }
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            LightAppLauncher.openUrl(activity, uri, null, null);
        } else {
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

    public static TagItem fromCursor(Cursor cursor) {
        TagItem tagItem = new TagItem();
        // Any failure, such as a missing column, is swallowed and the partly filled item is
        // returned. media is created only after the first four reads succeed, so it can still be
        // null.
        try {
            tagItem.tagId = cursor.getString(cursor.getColumnIndex("tagId"));
            tagItem.title = cursor.getString(cursor.getColumnIndex("title"));
            tagItem.titleDesc = cursor.getString(cursor.getColumnIndex("titleDesc"));
            tagItem.headUrl = cursor.getString(cursor.getColumnIndex("headUrl"));
            tagItem.media = new MediaInfo();
            tagItem.media.type = cursor.getInt(cursor.getColumnIndex("type"));
            tagItem.media.text = cursor.getString(cursor.getColumnIndex("text"));
            tagItem.media.imgUrl = cursor.getString(cursor.getColumnIndex("imgUrl"));
            tagItem.media.icon = cursor.getString(cursor.getColumnIndex("icon"));
            tagItem.media.header = cursor.getString(cursor.getColumnIndex("header"));
            tagItem.media.uri = cursor.getString(cursor.getColumnIndex("uri"));
            tagItem.media.sendTime = cursor.getString(cursor.getColumnIndex("sendTime"));
            tagItem.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
            tagItem.updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
            tagItem.calendarId = cursor.getString(cursor.getColumnIndex("calendarId"));
        } catch (Exception e) {
        }

        return tagItem;
    }

    /**
     * 获取标签列表
     */
    public static List<TagItem> getTagList(JSONArray jsonArray) {
        // Returns null, not an empty list, for a null or empty array; a non-object element still
        // yields an empty TagItem because optJSONObject gives null.
        List<TagItem> tagItems = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            tagItems = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                TagItem model = new TagItem(jsonObject);
                if (model != null) {
                    tagItems.add(model);
                }
            }
        }
        return tagItems;
    }

    /**
     * 转换成日程事件
     */
    public CalendarEvent changeToCalendarModel() {
        CalendarEvent calendarEvent = new CalendarEvent();

        // Without media, the event is returned with its title untouched.
        if (media != null) {
            switch (media.type) {
                case SHOW_TYPE_IMAGE:
                    // Image tags use a fixed prefix, a hyphen and the tag title.
                    calendarEvent.title = "\u56fe\u7247-" + title;
                    break;
                case SHOW_TYPE_MEDIA:
                    // An empty or http icon takes the media text, falling back to the header when
                    // the text is empty; any other icon uses the header directly.
                    if (TextUtils.isEmpty(media.icon) || media.icon.startsWith("http")) {
                        calendarEvent.title = media.text;
                        if (TextUtils.isEmpty(calendarEvent.title)) {
                            calendarEvent.title = media.header;
                        }
                    } else {
                        calendarEvent.title = media.header;
                    }

                    break;
                case SHOW_TYPE_TEXT:
                // Text tags and any unknown type use the media text.
                default:
                    calendarEvent.title = media.text;
                    break;
            }
        }
        return calendarEvent;
    }

    /**
     * Judged by StringUtils3.isEmpty on calendarId.
     */
    public boolean hasRing() {
        return !StringUtils3.isEmpty(calendarId);
    }
}
