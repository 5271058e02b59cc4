/*
 * Copies a single name string out of the reply.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 获取企业名称
 */
public class CompanyNameResponse extends BaseResponse2 {
    public String companyName;

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        if(data != null){
            // The name sits under data.data. companyName stays null when data is missing or not an
            // object, and becomes an empty string when the inner key is absent.
            companyName = data.optString("data");
        }
    }

}
