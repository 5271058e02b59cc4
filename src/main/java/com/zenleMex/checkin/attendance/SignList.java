/*
 * Parses a list of sign records from a response whose data object holds a time and a signs array.
 * The String constructor throws on any failure, while the JSONObject constructor leaves the list
 * empty. Both share constructJson.
 */
package com.zenleMex.checkin.attendance;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignList implements Serializable {
    private static final long serialVersionUID = 1725634431264945193L;

    public Date               time;
    public int                count;

    public List<SignRecord>   signs = new ArrayList<SignRecord>();

    public SignList() {
        super();
    }

    public SignList(String json) throws WeiboException {
        super();
        try {
            JSONObject obj = new JSONObject(json);
            // A false or missing success flag becomes a WeiboException carrying the server's
            // message and code.
            if (!obj.optBoolean("success")) {
                String errMsg = obj.optString("errorMessage");
                int errCode = obj.optInt("errorCode");
                throw new WeiboException(errMsg, errCode);
            }

            if (obj.optJSONObject("data") == null) {
                throw new WeiboException("json is " + json);
            }
            constructJson(obj.optJSONObject("data"));

        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + json, e);
        }
    }

    public SignList(JSONObject obj) {
        super();
        // On failure nothing is thrown, and time stays null, count stays 0 and signs stays empty.
        if (obj.optBoolean("success")) {
            if (obj.optJSONObject("data") != null) {
                constructJson(obj.optJSONObject("data"));
            }
        } else {
            String errMsg = obj.optString("errorMessage");
            int errCode = obj.optInt("errorCode");
        }

    }

    private void constructJson(JSONObject obj) {
        // A missing time key reads as 0, which gives a Date at the epoch.
        time = new Date(obj.optLong("time"));
        JSONArray array = obj.optJSONArray("signs");

        if (array == null || array.length() <= 0) {
            // An empty or missing array returns here, leaving count at its default of 0.
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            // Each element is already a data object, so the record constructor's no-envelope form
            // is used.
            SignRecord sign = new SignRecord(array.optJSONObject(i), false);
            // Records failing this check are dropped, so count can be smaller than the array.
            // Example: five entries with two dropped give count 3.
            if (StringUtils2.isNotEmpty(sign.featureName)) {
                signs.add(sign);
            }
        }
        count = signs.size();
    }
}
