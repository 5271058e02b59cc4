/*
 * View click handler that opens the light app identified by the activity's RECORD_APP_ID and then
 * logs an analytics event for the tap on the record entry.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

class MyRecordClickListener implements View.OnClickListener {
    final MobileCheckInActivity activity;

    MyRecordClickListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LightAppLauncher.openApp(activity, MobileCheckInActivity.RECORD_APP_ID);
        AnalyticsHelper.logEvent(activity, "signin_myrecord");
    }
}
