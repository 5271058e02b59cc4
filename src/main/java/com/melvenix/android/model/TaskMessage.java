package com.melvenix.android.model;

import android.database.Cursor;

import com.google.gson.GsonBuilder;
import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.DateParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One item of the to-do list: a task or another item (fromType) with its sender, its text, its
 * state ("30" open, "50" done) and the actions it offers.
 */
public class TaskMessage extends JsonModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String DATE_FORMAT = "EEE MMM dd HH:mm:ss z yyyy";

    private String todoId;
    private String title;
    private String contentHead;
    private String content;
    private String fromId;
    /**
     * Non-null after the JSON constructor, since optString returns "" for a missing key.
     */
    private String fromType = "";
    private UserInfo from_user;
    private int taskCommentCount;
    private String taskStatus = "";
    private Date updateDate;
    private Date actDate;
    private String actName;
    private List<ActionLink> actions = new ArrayList<ActionLink>();

    public TaskMessage(JSONObject json) throws WeiboException {
        if (json == null) {
            throw new WeiboException("no to-do item");
        }
        todoId = json.optString("id");
        title = json.optString("title");
        contentHead = json.optString("contentHead");
        content = json.optString("content");
        fromId = json.optString("fromId");
        fromType = json.optString("fromType");
        if (!json.isNull("from_user")) {
            from_user = new UserInfo(json.optJSONObject("from_user"));
        }
        // 0 when the key is missing or cannot be read as a number.
        taskCommentCount = json.optInt("taskCommentCount");
        taskStatus = json.optString("taskStatus");
        updateDate = DateParser.parseDate(json.optString("updateDate"), DATE_FORMAT);
        actDate = DateParser.parseDate(json.optString("actDate"), DATE_FORMAT);
        actName = json.optString("actName");
        JSONArray array = json.optJSONArray("actions");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Every array element is passed on, including the null that optJSONObject gives
                // for an entry that is not an object.
                actions.add(new ActionLink(array.optJSONObject(i)));
            }
        }
    }

    /**
     * The row keeps the item as JSON in the "json" column, written by toJson.
     */
    public static TaskMessage fromCursor(Cursor cursor) {
        // The Gson instance uses DATE_FORMAT, so updateDate and actDate are read back in the
        // server's format.
        return new GsonBuilder().setDateFormat(DATE_FORMAT).create()
                .fromJson(cursor.getString(cursor.getColumnIndex("json")), TaskMessage.class);
    }

    public String getTodoId() {
        return todoId;
    }

    public String getTitle() {
        return title;
    }

    public String getContentHead() {
        return contentHead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromType() {
        return fromType;
    }

    public UserInfo getFrom_user() {
        return from_user;
    }

    public int getTaskCommentCount() {
        return taskCommentCount;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public Date getActDate() {
        return actDate;
    }

    public String getActName() {
        return actName;
    }

    /**
     * Returns the live list, so changes made by the caller affect this item.
     */
    public List<ActionLink> getActions() {
        return actions;
    }
}
