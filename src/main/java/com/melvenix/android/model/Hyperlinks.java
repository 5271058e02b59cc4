package com.melvenix.android.model;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.DateParser;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

/**
 * Details of a retweet, sent under "retweet_details": when it was retweeted, its id and the user
 * who retweeted.
 */
public class Hyperlinks implements Serializable {
    private static final long serialVersionUID = 1L;
    public Date retweetedAt;
    public String retweetId;
    public UserInfo retweetingUser;

    public Hyperlinks(JSONObject json) throws WeiboException {
        retweetedAt = DateParser.parseDate(json.optString("retweetedAt"), "EEE MMM dd HH:mm:ss z yyyy");
        retweetId = json.optString("retweetId");
        retweetingUser = new UserInfo(json.optJSONObject("retweetingUser"));
    }
}
