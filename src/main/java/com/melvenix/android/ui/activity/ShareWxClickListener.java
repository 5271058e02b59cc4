/*
 * Dialog button handler that dismisses the dialog, hands sharing to the activity's shareToWechat,
 * and then logs an analytics event for the share.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.util.AnalyticsHelper;

class ShareWxClickListener implements DialogInterface.OnClickListener {
    final MobileCheckInActivity activity;

    ShareWxClickListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.shareToWechat();
        AnalyticsHelper.logEvent(activity, "signin_record_sharewx");
    }
}
