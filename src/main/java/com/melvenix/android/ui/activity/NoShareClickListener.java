/*
 * Dialog button handler for declining to share a record: it dismisses the dialog and logs an
 * analytics event, taking no other action.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.util.AnalyticsHelper;

class NoShareClickListener implements DialogInterface.OnClickListener {
    final MobileCheckInActivity activity;

    NoShareClickListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalyticsHelper.logEvent(activity, "signin_record_noshare");
    }
}
