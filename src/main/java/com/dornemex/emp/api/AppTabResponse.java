/*
 * Response for the app-tab request that reads nothing from the body; parseData is empty, so only
 * inherited fields carry results.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class AppTabResponse extends BaseResponse2 {
    @Override
    protected void parseData(JSONObject jsonObject) throws Exception {
    }
}
