/*
 * Reads a single person id out of the reply.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 获取到的人员信息ID
 */
public class PersonIdResponse extends BaseResponse2 {
    public String personId; //人员id

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            // personId stays null when data is missing or not an object, and becomes an empty
            // string when data has no id key.
            personId = data.optString("id");
        }
    }
}
