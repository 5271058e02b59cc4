/*
 * Puts the group id, the status key and the integer value into a JSON body and posts it to the set
 * status path; the setters are called before the body is built.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置群状态（如 banned 禁言），以json方式提交 groupId、key、value。
 */
public class SetGroupStatusRequest extends BaseRequest {

    private String groupId;
    private String key;
    private int value;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public JSONObject buildJsonBody() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("groupId", this.groupId);
        jo.put("key", this.key);
        // value is always written, 0 if never set; org.json removes a key put with a null value,
        // so an unset groupId or key is left out of the body.
        jo.put("value", this.value);
        return jo;
    }

    @Override
    public NameValuePair2[] getParams() {
        return null;
    }

    @Override
    public void initRequest() {
        setMode(2);
        setTypeAndPath(1, "xuntong/ecLite/convers/setGroupStatus");
    }
}
