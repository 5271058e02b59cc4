/*
 * Extracts buluoNetworkId from a reply whose data.params field holds JSON encoded as a string;
 * when data is null or empty, or params is blank, the id stays null.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class BuluoNetworkResponse extends BaseResponse2 {

    private String buluoNetworkId;

    public String getBuluoNetworkId() {
        return buluoNetworkId;
    }

    @Override
    protected void parseData(JSONObject jsonData) throws Exception {
        if (!jsonData.isNull("data")) {
            String data = jsonData.optString("data");
            if (data.length() != 0) {

                // params is text, so it is parsed a second time below; for params
                // {"buluoNetworkId":"n1"} the id becomes n1.
                String params = jsonData.getJSONObject("data").optString("params");

                if (!StringUtil.isBlank(params)) {
                    JSONObject obj = new JSONObject(params);

                    buluoNetworkId = obj.optString("buluoNetworkId");
                }

            }
        }
    }
}
