/*
 * Closes the offline sign-in dialog and logs the cancel choice as the analytics event
 * "signin_offl_cancel".
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.util.AnalyticsHelper;

class OfflineCancelClickListener implements android.content.DialogInterface.OnClickListener {
    final MobileCheckInActivity activity;


     OfflineCancelClickListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalyticsHelper.logEvent(activity, "signin_offl_cancel");
    }


}
