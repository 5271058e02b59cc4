/*
 * Holds a user's profile and counters, parsed from a server JSON object or, through Gson, from a
 * stored row. The JSON constructor needs an "id" key and throws WeiboException without one; every
 * other key is optional and falls back to an empty string, false or 0. The two constructUser
 * methods build lists from an array or from a response string with a "users" array. Both pass on
 * the first such exception and drop the users already read.
 */
package com.melvenix.android.model;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user of the timeline server, as sent under "user", "creator", "senderUser" and the like.
 */
public class UserInfo extends JsonModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String screenName;
    public String name;
    public String profileImageUrl;
    public String email;
    public String department;
    public String job_title;
    public String companyName;
    public String userDomain;
    public String xtOpenId;
    public String defaultNetworkType;
    public boolean publicUser;
    public boolean teamUser;
    public boolean isAdmin;
    public int partnerType;
    public int followersCount;
    public int friendsCount;
    public int statusesCount;
    public int favouritesCount;
    public int topicCount;

    public UserInfo() {
    }

    /**
     * A null json leaves every field at its default; a user without an id is refused.
     */
    public UserInfo(JSONObject json) throws WeiboException {
        // A null object gives a user with a null id instead of an exception, which lets callers
        // such as Hyperlinks pass optJSONObject results straight in.
        if (json == null) {
            return;
        }
        try {
            // Unlike the opt calls below, getString throws when "id" is missing or JSON null; the
            // wrapped message appends the whole object.
            id = json.getString("id");
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + json, e);
        }
        screenName = json.optString("screen_name");
        name = json.optString("name");
        profileImageUrl = json.optString("profile_image_url");
        email = json.optString("email");
        department = json.optString("department");
        job_title = json.optString("job_title");
        companyName = json.optString("companyName");
        // The server key is "domain_name"; the Gson row format uses the field name "userDomain"
        // instead.
        userDomain = json.optString("domain_name");
        xtOpenId = json.optString("xtOpenId");
        defaultNetworkType = json.optString("defaultNetworkType");
        publicUser = json.optBoolean("publicUser");
        teamUser = json.optBoolean("teamUser");
        isAdmin = json.optBoolean("isAdmin");
        // optInt gives 0 for a missing key or one that cannot be read as a number.
        partnerType = json.optInt("partnerType");
        followersCount = json.optInt("followers_count");
        friendsCount = json.optInt("friends_count");
        statusesCount = json.optInt("statuses_count");
        favouritesCount = json.optInt("favourites_count");
        topicCount = json.optInt("topic_count");
    }

    public static List<UserInfo> constructUser(JSONArray array) throws WeiboException {
        List<UserInfo> users = new ArrayList<UserInfo>();
        if (array == null) {
            return users;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // Entries that are not objects are skipped, so the list can be shorter than the array;
            // a null array gives an empty list, not null.
            if (json != null) {
                users.add(new UserInfo(json));
            }
        }
        return users;
    }

    /**
     * Reads the "users" array of a list response.
     */
    public static List<UserInfo> constructUser(String jsonString) throws WeiboException {
        try {
            JSONObject json = new JSONObject(jsonString);
            // A response without a "users" array yields an empty list; only a JSONException is
            // wrapped here, while a WeiboException from a user passes through unchanged.
            return constructUser(json.optJSONArray("users"));
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + jsonString, e);
        }
    }

    /**
     * The row keeps the user as JSON in the "json" column.
     */
    public static UserInfo fromCursor(Cursor cursor) {
        // Gson does not apply the server key mapping of the JSON constructor, so "screen_name" in
        // a row would not fill screenName; rows must use the field names.
        return new Gson().fromJson(cursor.getString(cursor.getColumnIndex("json")), UserInfo.class);
    }

    public String getId() {
        return id;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDepartment() {
        return department;
    }

    public String getJob_title() {
        return job_title;
    }

    public String getUserDomain() {
        return userDomain;
    }

    public String getXtOpenId() {
        return xtOpenId;
    }

    public String getDefaultNetworkType() {
        return defaultNetworkType;
    }

    public void setDefaultNetworkType(String defaultNetworkType) {
        this.defaultNetworkType = defaultNetworkType;
    }

    public boolean getPublicUser() {
        return publicUser;
    }

    public void setPublicUser(boolean publicUser) {
        this.publicUser = publicUser;
    }

    public boolean getTeamUser() {
        return teamUser;
    }

    /**
     * Boxes the primitive flag into a Boolean, so the result is never null.
     */
    public Boolean getIsAdmin() {
        return isAdmin;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    public int getStatusesCount() {
        return statusesCount;
    }

    public int getFavouritesCount() {
        return favouritesCount;
    }

    public int getTopicCount() {
        return topicCount;
    }
}
