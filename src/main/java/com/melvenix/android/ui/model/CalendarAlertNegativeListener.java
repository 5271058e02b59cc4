package com.melvenix.android.ui.model;

import android.view.View;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.util.AnalyticsHelper;

class CalendarAlertNegativeListener implements BaseDialog.OnButtonClickListener {
    final MarkResultCallback owner;

    CalendarAlertNegativeListener(MarkResultCallback callback) {
        owner = callback;
    }
    @Override
    public void onBtnClick(View view) {
        AnalyticsHelper.logEventWithLabel(owner.activity, "mark_calendar_alert",
                "否");
        // Only the flag for the active mode is cleared; the other flag stays as it was.
        if (ServerConfig.isMessageGuideMode()) {
            if (AppSettings
                    .getBooleanFlag("mark_show_guide_msgo")) {
                AppSettings.resetBooleanFlag("mark_show_guide_msgo");
            }
        } else {
            if (AppSettings
                    .getBooleanFlag("mark_show_guide_todo")) {
                AppSettings.resetBooleanFlag("mark_show_guide_todo");
            }
        }
    }
}
