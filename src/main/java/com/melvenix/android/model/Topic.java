/*
 * Holds a topic's id and name, read either from server JSON or, through Gson, from a stored row
 * whose keys match the field names.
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
 * A topic (trend) of the timeline.
 */
public class Topic extends JsonModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;

    public Topic() {
    }

    /**
     * Expects a non-null object; missing keys become empty strings.
     */
    public Topic(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
    }

    /**
     * A null array gives an empty list, not null. The first entry that is not an object aborts the
     * whole list with a WeiboException whose message carries the full array text.
     */
    public static List<Topic> constructTopicList(JSONArray array) throws WeiboException {
        List<Topic> topics = new ArrayList<Topic>();
        if (array == null) {
            return topics;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                topics.add(new Topic(array.getJSONObject(i)));
            } catch (JSONException e) {
                throw new WeiboException(e.getMessage() + ":" + array.toString(), e);
            }
        }
        return topics;
    }

    /**
     * The row keeps the topic as JSON in the "json" column.
     */
    public static Topic fromCursor(Cursor cursor) {
        return new Gson().fromJson(cursor.getString(cursor.getColumnIndex("json")), Topic.class);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
