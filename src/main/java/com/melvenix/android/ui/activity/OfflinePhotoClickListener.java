/*
 * Closes the offline sign-in dialog, logs "signin_offl_photo", and then asks the check-in activity
 * to take the offline photo.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.util.AnalyticsHelper;

class OfflinePhotoClickListener implements android.content.DialogInterface.OnClickListener {
    final MobileCheckInActivity activity;


     OfflinePhotoClickListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalyticsHelper.logEvent(activity, "signin_offl_photo");
        activity.takeOfflinePhoto();
    }


}
