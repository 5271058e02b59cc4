/*
 * Dialog button handler that dismisses the dialog, logs an analytics event for the retry, and then
 * starts a new check-in attempt through the activity's doCheckIn.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.util.AnalyticsHelper;

class AgainClickListener implements DialogInterface.OnClickListener {
    final MobileCheckInActivity activity;

    AgainClickListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalyticsHelper.logEvent(activity, "signin_nol_again");
        activity.doCheckIn();
    }
}
