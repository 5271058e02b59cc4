/*
 * Handles taps on the add or open button of an app row from AppListAdapter. An app whose id is
 * already in the adapter's appIds is launched, as an installed package through PortalUtil or else
 * as a light app. Any other app is added, either directly through addAppToDatabase or, for app
 * type 5, only once ContactActions resolves the person and calls AppOpenCallback.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.ContactActions;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.ui.util.PortalUtil;

class AppAddClickListener implements View.OnClickListener {

    final AppListAdapter adapter;
    final AppInfo appInfo;
    final String appId;

    AppAddClickListener(AppListAdapter adapter, AppInfo appInfo, String appId) {
        this.adapter = adapter;
        this.appInfo = appInfo;
        this.appId = appId;
    }

    @Override
    public void onClick(View v) {
        // Without app info or a non-empty id there is nothing to open or add, so the tap does
        // nothing.
        if (appInfo == null || !StringUtils2.isNotEmpty(appId)) return;

        if (adapter.appIds != null && adapter.appIds.contains(appId)) {
            if (StringUtils2.isNotEmpty(appInfo.getPackageName())
                    && PortalUtil.getInstance(adapter.mContext)
                    .isAppInstalled(appInfo.getPackageName())) {
                PortalUtil
                        .getInstance(adapter.mContext)
                        .startAppWithDefaults(
                                appInfo.getPackageName(),
                                appInfo.getAppType());
            } else {
                // Fallback when the package name is empty or the package is not installed.
                ContactActions.openLightApp((Activity) adapter.mContext, appInfo);
            }
        } else {
            if( appInfo.getAppType() == 5){
                ContactActions.openPersonWithCallback((Activity)adapter.mContext, appInfo.getPid(),
                        2, new AppOpenCallback(this));

            } else {
                adapter.addAppToDatabase(appInfo);
            }

            if (adapter.fromSearch) {
                AnalyticsHelper.logEvent(adapter.mContext, "app_addby_search");
            } else {
                AnalyticsHelper.logEvent(adapter.mContext, "app_addby_list");
            }
        }
    }
}
