package com.melvenix.android.model;

import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A day's check-in records as the server lists them, with the server time of the list.
 */
public class CheckinRecordList implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<CheckinRecord> signs = new ArrayList<CheckinRecord>();
    public String time;

    /**
     * Records that cannot be read are left out.
     */
    public CheckinRecordList(JSONObject json) {
        time = json.optString("time");
        JSONArray array = json.optJSONArray("signs");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                signs.add(new CheckinRecord(array.optJSONObject(i)));
            } catch (WeiboException e) {
                e.printStackTrace();
            }
        }
    }
}
