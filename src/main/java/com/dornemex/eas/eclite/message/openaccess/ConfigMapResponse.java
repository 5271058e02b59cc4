/*
 * Saves every key of the reply's data object as a config string through
 * ContactActions.saveConfigString, with one call per key.
 */
package com.dornemex.eas.eclite.message.openaccess;

import java.util.Iterator;

import org.json.JSONObject;

import com.melvenix.android.util.ContactActions;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class ConfigMapResponse extends BaseResponse2 {

    @Override
    protected void parseData(JSONObject json) throws Exception {
        // Skips both a null data and an empty one. A data value that is present but not an object
        // makes getJSONObject throw out of parseData.
        if (!json.isNull("data")
                && json.optString("data").length() != 0) {
            JSONObject data = json.getJSONObject("data");
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                // optString stores each value in its string form, so numbers and nested objects
                // are saved as text.
                String dvalue = data.optString(key);
                ContactActions.saveConfigString(key, dvalue);

            }
        }
    }

}
