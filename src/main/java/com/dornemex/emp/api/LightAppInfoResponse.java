/*
 * Parses one light app's url, name, ticket and two title colour strings from the "data" object and
 * exposes them through getters. When "data" is missing, JSON null or an empty string, every field
 * stays null.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class LightAppInfoResponse extends BaseResponse2 {

    private String url;

    private String ticket;

    private String titleBgColor;

    private String titlePbColor;

    private String name;

    @Override
    protected void parseData(JSONObject json) throws Exception {
        // optString returns the value as text, so an empty object still passes this check: "{}"
        // has length 2. In that case all five fields become empty strings.
        if (!json.isNull("data") && json.optString("data").length() != 0) {
            JSONObject jsonObj = json.getJSONObject("data");
            this.url = jsonObj.optString("url");
            this.name = jsonObj.optString("name");
            this.titleBgColor = jsonObj.optString("titleBgColor");
            this.titlePbColor = jsonObj.optString("titlePbColor");
            this.ticket = jsonObj.optString("ticket");
        }
    }

    public String getUrl() {
        return url;
    }

    public String getTitlePbColor() {
        return titlePbColor;
    }

    public String getTicket() {
        return ticket;
    }

    public String getName() {
        return name;
    }

    public String getTitleBgColor() {
        return titleBgColor;
    }

}
