/*
 * Close button handler for the check-in ad dialog: it dismisses the dialog and then logs the
 * "signad_show_close" analytics event against the activity.
 */
package com.zenleMex.checkin;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;

final class AdCloseListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;

    AdCloseListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AnalyticsHelper.logEvent(activity, "signad_show_close");
    }
}
