/*
 * Turns each element of the response's "data" array into a LightAppInfo and appends it to a list
 * that getList returns. The list is created empty and filled in place, so a missing or empty
 * "data" gives an empty list rather than null.
 */
package com.dornemex.emp.api;

import java.util.ArrayList;
import java.util.List;

import com.dornemex.eas.eclite.model.LightAppInfo;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightAppListResponse extends BaseResponse2 {

    private List<LightAppInfo> list = new ArrayList<LightAppInfo>();

    @Override
    protected void parseData(JSONObject json) throws Exception {
        // An empty array has the text "[]", of length 2, so it passes this check and the loop
        // simply runs zero times.
        if (!json.isNull("data") && json.optString("data").length() != 0) {
            JSONArray appArray = json.optJSONArray("data");
            for (int i = 0; i < appArray.length(); i++) {
                JSONObject appJson = appArray.getJSONObject(i);

                LightAppInfo app = new LightAppInfo();
                app.setGroupTitle(appJson.optString("groupTitle"));
                app.setPicUrl(appJson.optString("picUrl"));
                app.setAppId(appJson.optString("appId"));
                app.setUrl(appJson.optString("url"));
                // The JSON keys titleBgColor, titlePbColor and title are stored through
                // setTitleBarColor, setProcColor and setLightAppTitle, so model and wire names
                // differ.
                app.setTitleBarColor(appJson.optString("titleBgColor"));
                app.setProcColor(appJson.optString("titlePbColor"));
                app.setLightAppTitle(appJson.optString("title"));
                list.add(app);
            }
        }

    }

    public List<LightAppInfo> getList() {
        return list;
    }

}
