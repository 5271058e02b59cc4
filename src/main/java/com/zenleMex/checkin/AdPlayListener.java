/*
 * Right-button handler for the ad dialog: it dismisses the dialog, hands the ad to
 * CheckInDialogs.shareAdInfo to fill and show the share sheet, then logs "signad_show_play".
 */
package com.zenleMex.checkin;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zenleMex.checkin.attendance.ActivityInfo2;
import com.melvenix.android.util.AnalyticsHelper;

final class AdPlayListener implements View.OnClickListener {
    final Dialog dialog;
    final ActivityInfo2 adInfo;
    final Activity activity;

    AdPlayListener(Dialog dialog, ActivityInfo2 adInfo, Activity activity) {
        this.dialog = dialog;
        this.adInfo = adInfo;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CheckInDialogs.shareAdInfo(adInfo, activity);
        AnalyticsHelper.logEvent(activity, "signad_show_play");
    }
}
