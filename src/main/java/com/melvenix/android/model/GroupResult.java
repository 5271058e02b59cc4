/*
 * Wraps a server reply listing groups: a success flag, error code and message, and two lists read
 * from data.groups and data.unGroups. Both constructors funnel into constructJson, and a malformed
 * string becomes a WeiboException.
 */
package com.melvenix.android.model;

import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupResult implements Serializable {

    private String errorMessage = "";
    private int errorCode = 0;

    private boolean success;

    /**
     * Both lists start empty and are only appended to, so a reply without data, or without either
     * array, yields empty lists rather than null.
     */
    private ArrayList<Group> groups = new ArrayList<Group>();
    private List<Group> unGroups = new ArrayList<Group>();

    public GroupResult() {

    }

    public GroupResult(String jsonString) throws WeiboException {
        JSONObject json = null;

        try {
            json = new JSONObject(jsonString);
        } catch (JSONException jsone) {
            throw new WeiboException(jsone.getMessage() + ":" + jsonString, jsone);
        }
        constructJson(json);

    }

    public GroupResult(JSONObject json) throws WeiboException {
        constructJson(json);
    }


    private void constructJson(JSONObject json)
            throws WeiboException {
        // Missing keys default to false, 0 and an empty string through the opt calls, so a body
        // with no success key reads as a failure.
        success = json.optBoolean("success");
        errorCode = json.optInt("errorCode");
        errorMessage = json.optString("errorMessage");
        JSONObject data = json.optJSONObject("data");

        if (data != null) {
            JSONArray groups_ = data.optJSONArray("groups");
            if (groups_ != null && groups_.length() > 0) {
                for (int i = 0; i < groups_.length(); i++) {
                    groups.add(new Group(groups_.optJSONObject(i)));
                }
            }
            JSONArray unGroups_ = data.optJSONArray("unGroups");
            if (unGroups_ != null && unGroups_.length() > 0) {
                for (int i = 0; i < unGroups_.length(); i++) {
                    unGroups.add(new Group(unGroups_.optJSONObject(i)));
                }
            }
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns the internal list itself, so changes a caller makes show up in this result.
     */
    public ArrayList<Group> getGroups() {
        return groups;
    }

    public List<Group> getUnGroups() {
        return unGroups;
    }

    public boolean isSuccess() {
        return success;
    }
}
