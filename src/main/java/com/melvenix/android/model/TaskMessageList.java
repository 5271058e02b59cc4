/*
 * Reads a page of to-do items from the "items" array of a response. items stays null when the
 * response or its array is missing. An entry that is not an object makes TaskMessage throw, so no
 * partial page is returned.
 */
package com.melvenix.android.model;

import com.melvenix.android.exception.WeiboException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of the to-do list, read from its "items" array.
 */
public class TaskMessageList {
    private List<TaskMessage> items;

    public TaskMessageList(JSONObject json) throws WeiboException {
        JSONArray array = json == null ? null : json.optJSONArray("items");
        if (array == null) {
            return;
        }
        items = new ArrayList<TaskMessage>(array.length());
        for (int i = 0; i < array.length(); i++) {
            items.add(new TaskMessage(array.optJSONObject(i)));
        }
    }

    public List<TaskMessage> getItems() {
        return items;
    }
}
