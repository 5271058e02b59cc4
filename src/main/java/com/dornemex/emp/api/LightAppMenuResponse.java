/*
 * Builds a list of TitleTheme entries from the "data" array, each with a name, a url and two title
 * colours. getList returns that same list, which stays empty when "data" is missing, JSON null or
 * an empty string.
 */
package com.dornemex.emp.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.TitleTheme;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class LightAppMenuResponse extends BaseResponse2 {

    private List<TitleTheme> list = new ArrayList<TitleTheme>();

    @Override
    protected void parseData(JSONObject json) throws Exception {
        if (!json.isNull("data") && json.optString("data").length() != 0) {
            JSONArray appArray = json.optJSONArray("data");
            for (int i = 0; i < appArray.length(); i++) {
                // getJSONObject throws if an element is not an object. The exception leaves
                // parseData, but the entries already added stay in list.
                JSONObject appJson = appArray.getJSONObject(i);

                TitleTheme app = new TitleTheme();
                app.setName(appJson.optString("name"));
                app.setUrl(appJson.optString("url"));
                app.setTitleBgColor(appJson.optString("titleBgColor"));
                app.setTitlePbColor(appJson.optString("titlePbColor"));
                list.add(app);
            }
        }
    }

    public List<TitleTheme> getList() {
        return list;
    }

}
