package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

import org.json.JSONObject;

/**
 * 获取当前用户的免打扰设置。
 */
public class DoNotDisturbRequest extends BaseRequest {

    @Override
    public JSONObject buildJsonBody() {
        return new JSONObject();
    }

    @Override
    public NameValuePair2[] getParams() {
        return null;
    }

    @Override
    public void initRequest() {
        setMode(2);
        setTypeAndPath(1, "xuntong/ecLite/convers/getDoNotDisturb");
    }
}
