/*
 * Builds a task from its server JSON object and refuses a null object with a WeiboException. Dates
 * are parsed with the server's date format, the creator and leader are built only when present,
 * and each object in "executors" becomes a TaskExecutor. Any of these users whose object has no id
 * makes UserInfo throw, which aborts the whole task.
 */
package com.melvenix.android.model;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.DateParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A task: its text, creator, leader, executors, due date and the status it was made from.
 */
public class TaskInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String DATE_FORMAT = "EEE MMM dd HH:mm:ss z yyyy";

    /**
     * A person a task is given to, and whether that person has finished it.
     */
    public static class TaskExecutor implements Serializable {
        private static final long serialVersionUID = 1L;
        public UserInfo user;
        public boolean isDirector;
        public boolean isFinish;

        public TaskExecutor() {
        }

        /**
         * Package-private, so code outside this package can create executors only with the empty
         * constructor. A missing "user" key gives a UserInfo with every field at its default
         * instead of null.
         */
        TaskExecutor(JSONObject json) throws WeiboException {
            user = new UserInfo(json.optJSONObject("user"));
            isDirector = json.optBoolean("isDirector");
            isFinish = json.optBoolean("isFinish");
        }
    }

    public String id;
    public String content;
    public String statusId;
    public Date createDate;
    public Date needFinishDate;
    public UserInfo createUser;
    public UserInfo leader;
    /**
     * Never null from the JSON constructor; stays empty when the JSON has no "executors" array.
     */
    public List<TaskExecutor> executors = new ArrayList<TaskExecutor>();
    /**
     * Author and text of the post the task was made from.
     */
    public String origUserName;
    public String origContent;

    public TaskInfo(JSONObject json) throws WeiboException {
        if (json == null) {
            throw new WeiboException("no task");
        }
        id = json.optString("id");
        content = json.optString("content");
        statusId = json.optString("statusId");
        createDate = DateParser.parseDate(json.optString("createDate"), DATE_FORMAT);
        needFinishDate = DateParser.parseDate(json.optString("needFinishDate"), DATE_FORMAT);
        if (!json.isNull("createUser")) {
            createUser = new UserInfo(json.optJSONObject("createUser"));
        }
        if (!json.isNull("leader")) {
            leader = new UserInfo(json.optJSONObject("leader"));
        }
        JSONArray array = json.optJSONArray("executors");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries of "executors" that are not objects are skipped, so the list can be
                // shorter than the array.
                if (item != null) {
                    executors.add(new TaskExecutor(item));
                }
            }
        }
        origUserName = json.optString("origUserName");
        origContent = json.optString("origContent");
    }
}
