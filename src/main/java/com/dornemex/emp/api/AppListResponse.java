/*
 * Turns a server reply holding a page of portal apps into AppInfo objects plus a list of sorted
 * app categories, and for the default app type also saves the raw list. parseData unwraps the
 * "data" object, maps every "list" entry through parse and every "sortedTypes" entry through
 * parseSortedType, then reads the paging values total and end. parse fills each AppInfo field,
 * lets a non-blank pid replace appId and derives image info. setAppType and setFirst must be
 * called before the response is parsed, because parseData reads app_type and cacheApps reads
 * isFirst at that moment. The static parseApps maps a bare JSON array with the same rules.
 */
package com.dornemex.emp.api;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.melvenix.android.dao.PortalAppDao;
import com.dornemex.eas.eclite.model.AppClassInfo;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

public class AppListResponse extends BaseResponse2 {

    private List<AppInfo> apps = new LinkedList<AppInfo>();
    private List<AppClassInfo> sortedTypes = new LinkedList<AppClassInfo>();
    private int total;
    private boolean end;
    /**
     * Zero, the default, is the only value for which parseData saves the raw list text and passes
     * the apps to cacheApps.
     */
    private int app_type = 0;
    /**
     * Gates the database insert in cacheApps; it starts false, so nothing is inserted unless
     * setFirst(true) runs before parsing.
     */
    private boolean isFirst = false;

    private PortalAppDao appDao = new PortalAppDao("");

    /**
     * Builds an AppClassInfo from only the id, appName and appId of one sortedTypes entry.
     */
    private static AppClassInfo parseSortedType(JSONObject obj) throws Exception {
        AppClassInfo sortedCls = new AppClassInfo();
        sortedCls.setId(optInt(obj, "id"));
        sortedCls.setAppName(optString(obj, "appName"));
        sortedCls.setAppId(optInt(obj, "appId"));

        return sortedCls;
    }

    /**
     * Hands the parsed apps to appDao.insertInstalled, but only when isFirst was set and the list
     * is non-null.
     */
    private void cacheApps(List<AppInfo> apps) {
        if (isFirst) {
            if (apps != null) {
                appDao.insertInstalled(apps);
            }
        }
    }


    /**
     * Maps each element of arr, in order, through parse into a new list; an element that is not a
     * JSON object makes getJSONObject throw and aborts the whole call.
     */
    public static List<AppInfo> parseApps(JSONArray arr) throws Exception {
        final List<AppInfo> ret = new ArrayList<AppInfo>();
        for (int i = 0; i < arr.length(); i++) {
            AppInfo app = parse(arr.getJSONObject(i));
            ret.add(app);
        }

        return ret;
    }

    /**
     * Only apps with a non-blank download URL get image fields: imageID becomes the MD5 of that
     * URL and imageUrl the logo, so two apps sharing a download URL share an imageID.
     */
    private static void fillImageInfo(AppInfo app) {
        if (!StringUtil.isBlank(app.getAppDldURL())) {
            app.imageID = Md5.md5(app.getAppDldURL());
            app.imageUrl = app.getAppLogo();
        }
    }

    private static AppInfo parse(JSONObject obj) throws Exception {
        AppInfo ai = new AppInfo();
        ai.setAppType(optInt(obj, "appType"));
        ai.setAppName(optString(obj, "appName"));
        // appId is read with JSONObject.optString directly rather than the inherited helper, and
        // may be overwritten below by pid.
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
        ai.setFAndroidLaunchParams(optString(obj, "androidLaunchParams"));
        // packageName is set only when the key exists, so an absent key leaves AppInfo's own
        // default in place.
        if (obj.has("packageName")) {
            ai.setPackageName(optString(obj, "packageName"));
        }
        // A non-blank pid replaces appId: for appId "101" and pid "p7", the stored appId becomes
        // "p7".
        if (!StringUtil.isNullOrBlank(ai.getPid())) {
            ai.setAppId(ai.getPid());
        }
        if (obj.has("appClasses")) {
            JSONArray array = optJsonArray(obj, "appClasses");
            // Each class entry is stored through toString, so numbers become their decimal text;
            // an empty or missing array leaves appClasses unset.
            if (array != null && array.length() > 0) {
                ArrayList<String> appClasses = new ArrayList<String>();
                for (int i = 0; i < array.length(); i++) {
                    appClasses.add(array.get(i).toString());
                }
                ai.setAppClasses(appClasses);
            }
        }
        ai.setPortalType(1);

        // Must run after the download URL and logo are set, since it reads both.
        fillImageInfo(ai);

        return ai;
    }

    @Override
    protected void parseData(JSONObject data) throws Exception {
        // A null or missing data key leaves both lists empty and total and end at their defaults.
        if (!data.isNull("data")) {
            data = data.getJSONObject("data");
            // getJSONArray throws when list is absent, so that key is required once data is
            // present.
            JSONArray appArray = data.getJSONArray("list");
            for (int i = 0; i < appArray.length(); i++) {
                JSONObject obj = appArray.getJSONObject(i);
                AppInfo appInfo = parse(obj);
                apps.add(appInfo);
            }
            JSONArray sortedTypesArray = data.getJSONArray("sortedTypes");
            if (sortedTypesArray != null) {
                for (int i = 0; i < sortedTypesArray.length(); i++) {
                    JSONObject obj = sortedTypesArray.getJSONObject(i);
                    AppClassInfo appclsInfo = parseSortedType(obj);
                    sortedTypes.add(appclsInfo);
                }
            }

            if (app_type == 0) {
                // Stores the unparsed list JSON text under app_can_added_key through
                // putPrefixedString, with the current user's open_eid as the prefix.
                ShellPreferences2.getInstance().putPrefixedString(CurrentUser.get().open_eid, "app_can_added_key", appArray.toString());
                cacheApps(apps);
            }
            total = optInt(data, "total");
            end = optBoolean(data, "end");
            setSortedTypes(sortedTypes);
        }
    }

    public List<AppClassInfo> getSortedTypes() {
        return sortedTypes;
    }

    public void setSortedTypes(List<AppClassInfo> sortedTypes) {
        this.sortedTypes = sortedTypes;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setAppType(int app_type) {
        this.app_type = app_type;
    }

}
