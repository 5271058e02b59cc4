/*
 * Dialog button handler that dismisses the dialog, logs an analytics event, and then starts the
 * activity's photo capture through takePhoto.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.util.AnalyticsHelper;

class PhotoClickListener implements DialogInterface.OnClickListener {
    final MobileCheckInActivity activity;

    PhotoClickListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalyticsHelper.logEvent(activity, "signin_nol_photo");
        activity.takePhoto();
    }
}
