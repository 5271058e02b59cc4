/*
 * Handles a tap on a whole app row: type 5 apps open a person card for the app's pid, and all
 * others open the app detail screen.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ContactActions;
import com.dornemex.eas.eclite.model.AppInfo;

class AppItemClickListener implements View.OnClickListener {

    final AppListAdapter adapter;
    final AppInfo appInfo;

    AppItemClickListener(AppListAdapter adapter, AppInfo appInfo) {
        this.adapter = adapter;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View v) {
        if (appInfo.getAppType() == 5) {
            // The adapter's context is cast to Activity, so it must be one.
            ContactActions.openPersonCard((Activity) adapter.mContext, appInfo.getPid());
        } else {
            ActivityNavigator.openAppDetail((Activity) adapter.mContext,
                    appInfo);
        }
    }
}
