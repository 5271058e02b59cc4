/*
 * Turns an application-list reply into AppInfo objects. parseData walks data.list, maps each
 * element through parse and appends it to apps, then reads total and end from the same data
 * object. parse copies the wire fields onto a new AppInfo and finishes with fillImageInfo, which
 * derives an icon id from the download URL.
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

/**
 * 应用列表信息返回
 */
public class AppListResponse2 extends BaseResponse2 {

    private List<AppInfo> apps = new LinkedList<AppInfo>();
    
    private int     total;

    private boolean end;
    

    /**
     * 根据下载地址的md5生成图标id，并使用应用logo作为图标地址
     * 
     * @param info
     */
    public static void fillImageInfo(AppInfo info) {
        // An app with a blank download URL keeps its image fields untouched. Otherwise the same
        // URL always hashes to the same imageID, and the logo becomes the image address.
        if (!StringUtil.isBlank(info.getAppDldURL())) {
            info.imageID = Md5.md5(info.getAppDldURL());
            info.imageUrl = info.getAppLogo();
        }
    }

    /**
     * parse公共信息
     * 
     * @param jo
     * @return
     * @throws Exception
     */
    private static AppInfo parse(JSONObject jo) throws Exception {
        AppInfo app = new AppInfo();
        app.setAppType(optInt(jo, "appType"));
        app.setAppName(optString(jo, "appName"));
        // appId and packageName use the plain JSONObject optString, while the other fields go
        // through the inherited optString helper.
        app.setAppId(jo.optString("appId"));
        app.setAppClientId(optInt(jo, "appClientId"));

        app.setAppNote(optString(jo, "appDesc"));
        app.setAppLogo(optString(jo, "appLogo"));
        app.setAppDldURL(optString(jo, "downloadURL"));
        app.setAppClientSchema(optString(jo, "appClientSchema"));
        app.setAppClientVersion(optString(jo, "appClientVersion"));
        app.setWebURL(optString(jo, "webURL"));
        app.setPackageName(jo.optString("packageName"));
        app.setPid(optString(jo, "pid"));
        // A non-blank pid replaces the appId read above. For example, appId "a1" with pid "p9"
        // ends with appId "p9".
        if (!StringUtil.isNullOrBlank(app.getPid())) {
            app.setAppId(app.getPid());
        }
        app.setPortalType(0);
        fillImageInfo(app);
        return app;
    }

    @Override
    protected void parseData(JSONObject jsonObject) throws Exception {
        // When data is missing or JSON null, apps stays empty and total and end keep 0 and false.
        // A data object without a list throws from getJSONArray.
        if (!jsonObject.isNull("data")) {
            JSONObject dataObj = jsonObject.getJSONObject("data");
            JSONArray ja = dataObj.getJSONArray("list");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                AppInfo info = parse(jo);
                apps.add(info);
            }
            total = optInt(dataObj, "total");
            end = optBoolean(dataObj, "end");
        }
    }

    /**
     * Returns the field itself, so callers that change the list change this response.
     */
    public List<AppInfo> getApps() {
        return apps;
    }
}
