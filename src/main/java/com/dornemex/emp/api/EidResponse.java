/*
 * Pulls one eid string out of the response's "data" object. When "data" is missing or JSON null,
 * eid stays null.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class EidResponse extends BaseResponse2 {

    private String eid;

    @Override
    protected void parseData(JSONObject json) throws Exception {
        if (!json.isNull("data")) {
            JSONObject dataItem = json.getJSONObject("data");
            this.eid = optString(dataItem, "eid");
        }

    }

    public String getEid() {
        return eid;
    }

}
