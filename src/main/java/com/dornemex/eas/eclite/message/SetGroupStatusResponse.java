/*
 * Reads the group id and the resulting status from the data node of the reply.
 */
package com.dornemex.eas.eclite.message;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 设置群状态后服务端返回的群状态。
 */
public class SetGroupStatusResponse extends BaseResponse2 {

    private String groupId;
    private int status;

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        // optString gives an empty string and optInt 0 for missing keys; without data both fields
        // stay null and 0.
        if (data != null) {
            groupId = data.optString("groupId");
            status = data.optInt("status");
        }
    }

    public String getGroupId() {
        return groupId;
    }

    public int getStatus() {
        return status;
    }
}
