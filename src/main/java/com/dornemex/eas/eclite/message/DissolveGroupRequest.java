/*
 * Dissolves a group by sending a JSON object that holds only groupId to
 * xuntong/ecLite/convers/dissolveGroup. getParams supplies no name-value pairs of its own, so the
 * group id is carried in the built body.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解散群。
 *
 */
public class DissolveGroupRequest extends BaseRequest {

    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public JSONObject buildJsonBody() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("groupId", this.groupId);
        return jo;
    }

    @Override
    public NameValuePair2[] getParams() {
        return null;
    }

    @Override
    public void initRequest() {
        setMode(2);
        setTypeAndPath(1, "xuntong/ecLite/convers/dissolveGroup");
    }
}
