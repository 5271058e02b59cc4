/*
 * Reads the complex-password settings from the reply's data object into three strings, the
 * message, the regular expression and the on/off flag, each exposed through a getter.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 获取安全设置API返回对象
 */
public class PwdSettingResponse extends BaseResponse2 {
    private String complexPwdMsg;

    private String complexPwdRegex;

    private String isOpenComplexPwd;

    @Override
    protected void parseData(JSONObject data) throws Exception {
        if (data != null) {
            JSONObject dataObj = data.optJSONObject("data");
            // optString gives "" for a missing key, so after parseData each getter returns ""
            // rather than null. Before parseData runs, the getters return null.
            complexPwdMsg = dataObj.optString("complexPwdMsg");
            complexPwdRegex = dataObj.optString("complexPwdRegex");
            isOpenComplexPwd = dataObj.optString("isOpenComplexPwd");
        }
    }

    public String getComplexPwdMsg() {
        return complexPwdMsg;
    }

    public String getComplexPwdRegex() {
        return complexPwdRegex;
    }

    public String getIsOpenComplexPwd() {
        return isOpenComplexPwd;
    }
}
