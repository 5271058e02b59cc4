/*
 * Holds the forward, comment and like counts of one post as strings, read from the "rt",
 * "comments" and "likes" keys, with "0" when a key is missing. listStatusCounts keeps one entry
 * per array element: an element that is not an object gives an entry with a null id and every
 * count at "0", so a non-null array gives a list of equal length. Status.updateCounts copies these
 * values into a post.
 */
package com.melvenix.android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Forward, comment and like counts of one status, as returned by /statuses/counts.json.
 */
public class StatusCounts implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String relayCount = "0";
    private String commentCount = "0";
    private String likeCount = "0";

    public StatusCounts() {
    }

    /**
     * A null json keeps every count at "0".
     */
    public StatusCounts(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.optString("id");
        relayCount = json.optString("rt", "0");
        commentCount = json.optString("comments", "0");
        likeCount = json.optString("likes", "0");
    }

    /**
     * A null array gives null, not an empty list.
     */
    public static List<StatusCounts> listStatusCounts(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<StatusCounts> list = new ArrayList<StatusCounts>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(new StatusCounts(array.optJSONObject(i)));
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public String getRelayCount() {
        return relayCount;
    }

    public void setRelayCount(String relayCount) {
        this.relayCount = relayCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }
}
