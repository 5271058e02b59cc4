/*
 * Reads a groupId and an integer status from the response's "data" object into public fields.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class GroupStatusResponse extends BaseResponse2 {

    public String groupId;
    public int status;

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONObject jsonData = json.getJSONObject("data");
        if (jsonData != null) {
            groupId = jsonData.optString("groupId");
            // optInt gives 0 when "status" is missing or not numeric, and optString gives "" for a
            // missing groupId.
            status = jsonData.optInt("status");
        }
    }

}
