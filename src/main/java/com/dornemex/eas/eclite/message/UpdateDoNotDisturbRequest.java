/*
 * Puts the enable flag and the start and end times into a JSON body posted to the do-not-disturb
 * path; no form parameters are sent.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存免打扰设置：enable 为 1 时开启，from、to 为 HH:mm 格式的起止时间。
 */
public class UpdateDoNotDisturbRequest extends BaseRequest {

    private int enable;
    private String from;
    private String to;

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    @Override
    public JSONObject buildJsonBody() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("enable", this.enable);
        jo.put("from", this.from);
        jo.put("to", this.to);
        // enable is always written, 0 if never set; org.json removes a key put with a null value,
        // so a null from or to is left out of the body.
        return jo;
    }

    @Override
    public NameValuePair2[] getParams() {
        return null;
    }

    @Override
    public void initRequest() {
        setMode(2);
        setTypeAndPath(1, "xuntong/ecLite/convers/updateDoNotDisturb");
    }
}
