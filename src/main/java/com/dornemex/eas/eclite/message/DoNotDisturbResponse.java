package com.dornemex.eas.eclite.message;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 免打扰设置：enable 为 1 表示开启，from、to 为起止时间。
 */
public class DoNotDisturbResponse extends BaseResponse2 {

    private int enable;
    private String from;
    private String to;

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            enable = data.optInt("enable");
            from = BaseResponse2.optString(data, "from");
            to = BaseResponse2.optString(data, "to");
        }
    }

    public int getEnable() {
        return enable;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
