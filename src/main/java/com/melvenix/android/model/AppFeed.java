/*
 * Builds an app feed entry from a JSON object. It reads the top-level identifiers directly, parses
 * the nested "properties" object into an AppFeedProperties holder, and copies the entry's title
 * from the parsed properties. Missing keys become empty strings through optString, and a null JSON
 * object leaves every field at its initial value. Within the properties, the title falls back to
 * the "userNames" value when "title" is absent or null. A non-empty need-finish date is reparsed
 * from a long textual timestamp into year-month-day form.
 */
package com.melvenix.android.model;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.DateParser;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AppFeed implements Serializable {
    private static final long serialVersionUID = 1L;
    public String appUrl;

    public String id;
    public String tenantId;
    public String type;
    public String refId;
    public String title;
    /**
     * Starts as an empty holder, so the no-argument constructor and a null JSON object still leave
     * properties non-null.
     */
    public AppFeedProperties properties = new AppFeedProperties();

    public AppFeed(JSONObject jsonObject) throws WeiboException {
        constructJson(jsonObject);
    }

    public AppFeed() {
    }


    private void constructJson(JSONObject json) throws WeiboException {
        if (json != null) {
            appUrl = json.optString("appUrl");
            id = json.optString("id");
            tenantId = json.optString("tenantId");
            type = json.optString("type");
            refId = json.optString("refId");
            // When "properties" is absent, optJSONObject gives null and the new holder keeps every
            // field null, so title below also ends up null.
            properties = new AppFeedProperties(json.optJSONObject("properties"));
            if (properties != null) {
                title = properties.title;
            }
        }
    }

    /**
     * Declared non-static, so each instance keeps a reference to its enclosing AppFeed and is
     * written along with it under Java serialization.
     */
    public class AppFeedProperties implements Serializable {
        private static final long serialVersionUID = 1L;

        public AppFeedProperties() {

        }

        public AppFeedProperties(JSONObject json) throws WeiboException {
            if (json != null) {
                site = json.optString("site");
                id = json.optString("id");
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case takes "userNames", which is itself empty when that key is missing too.
                if (json.isNull("title")) {
                    title = json.optString("userNames");
                } else {
                    title = json.optString("title");
                }
                externalId = json.optString("externalId");
                content = json.optString("content");
                senderId = json.optString("senderId");
                senderName = json.optString("senderName");
                original = json.optString("original");
                middle = json.optString("middle");
                thumbnail = json.optString("thumbnail");
                forwardedSenderId = json.optString("forwardedSenderId");
                forwardedContent = json.optString("forwardedContent");
                forwardedSenderName = json.optString("forwardedSenderName");
                forwardedId = json.optString("forwardedId");
                forwardedSendTime = json.optString("forwardedSendTime");
                forwardedExternalId = json.optString("forwardedExternalId");
                forwardedOriginal = json.optString("forwardedOriginal");
                forwardedMiddle = json.optString("forwardedMiddle");
                forwardedThumbnail = json.optString("forwardedThumbnail");
                needFinishDate = json.optString("needFinishDate", "");
                // Only a non-empty value is reparsed; the text must follow the weekday, month,
                // day, time with milliseconds, zone and year pattern before it is rendered as
                // year-month-day.
                if (!"".equals(needFinishDate)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date d = DateParser.parseDate(needFinishDate,
                            "EEE MMM dd HH:mm:ss.SSS z yyyy");
                    needFinishDate = sdf.format(d);
                }
                userName = json.optString("userName", "");
                visibility = json.optString("visibility", "");
                userId = json.optString("userId", "");
            }

        }

        public String site;
        public String id;
        public String title;
        public String externalId;
        public String content;
        public String senderId;
        public String senderName;
        public String original;
        public String middle;
        public String thumbnail;
        public String forwardedSenderId;
        public String forwardedContent;
        public String forwardedSenderName;
        public String forwardedId;
        public String forwardedSendTime;
        public String forwardedExternalId;
        public String forwardedOriginal;
        public String forwardedMiddle;
        public String forwardedThumbnail;
        public String needFinishDate;
        public String userName;
        public String visibility;
        public String userId;

    }

}
