/*
 * Parses a page of portal apps from a server reply into AppInfo objects and exposes them through
 * getApps. parseData unwraps "data", maps each "list" entry through parse, then reads total and
 * end. parse fills the same fields as the app list reply except app classes, lets a non-blank pid
 * replace appId, sets portal type 1 and derives image info from the download URL. Unlike the app
 * list reply, nothing is cached or saved to preferences.
 */
package com.dornemex.emp.api;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class AppPageResponse extends BaseResponse2 {

    private List<AppInfo> apps = new LinkedList<AppInfo>();

    private int total;
    private boolean end;

    /**
     * Sets imageID to the MD5 of the download URL and imageUrl to the logo, and only when the
     * download URL is non-blank.
     */
    private static void fillImageInfo(AppInfo app) {
        if (!StringUtil.isBlank(app.getAppDldURL())) {
            app.imageID = Md5.md5(app.getAppDldURL());
            app.imageUrl = app.getAppLogo();
        }
    }

    private static AppInfo parse(JSONObject obj) throws Exception {
        AppInfo ai = new AppInfo();
        ai.setFAndroidLaunchParams(optString(obj, "androidLaunchParams"));
        ai.setAppType(optInt(obj, "appType"));
        ai.setAppName(optString(obj, "appName"));
        ai.setAppId(obj.optString("appId"));
        ai.setAppClientId(optInt(obj, "appClientId"));
        ai.setAppNote(optString(obj, "appDesc"));
        ai.setAppLogo(optString(obj, "appLogo"));
        ai.setAppDldURL(optString(obj, "downloadURL"));
        ai.setAppClientSchema(optString(obj, "appClientSchema"));
        ai.setAppClientVersion(optString(obj, "appClientVersion"));
        ai.setWebURL(optString(obj, "webURL"));
        ai.setPid(optString(obj, "pid"));
        ai.setDeleted(optBoolean(obj, "deleted"));
        if (obj.has("packageName")) {
            ai.setPackageName(optString(obj, "packageName"));
        }
        // pid wins over appId whenever it is non-blank, so appId "101" with pid "p7" ends as "p7".
        if (!StringUtil.isNullOrBlank(ai.getPid())) {
            ai.setAppId(ai.getPid());
        }

        ai.setPortalType(1);

        fillImageInfo(ai);

        return ai;
    }

    @Override
    protected void parseData(JSONObject data) throws Exception {
        // With no data, apps stays an empty list rather than null.
        if (!data.isNull("data")) {
            data = data.getJSONObject("data");
            JSONArray appArray = data.getJSONArray("list");
            for (int i = 0; i < appArray.length(); i++) {
                JSONObject obj = appArray.getJSONObject(i);
                AppInfo appInfo = parse(obj);
                apps.add(appInfo);
            }
            total = optInt(data, "total");
            end = optBoolean(data, "end");
        }
    }

    /**
     * Returns the live list, so changes made by callers show up in this response.
     */
    public List<AppInfo> getApps() {
        return apps;
    }

}
