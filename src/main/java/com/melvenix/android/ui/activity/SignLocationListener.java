/*
 * Receives location results for check-in. On either outcome it stops locating and re-enables the
 * sign button. If a sign-in was waiting (signState 1), it closes the progress dialog and then
 * either starts the sign-in or shows a location failure. Failures are also reported with their
 * error code and message.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.location.LocationCallback;
import com.melvenix.android.location.LocationResult;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

class SignLocationListener implements LocationCallback {
    final MobileCheckInActivity activity;


     SignLocationListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    public void locationFail(int errorCode, String errorMessage) {
        // Callbacks that arrive after location has been stopped are ignored by the isStarted check
        // below.
        if (UiHelper.isActivityAlive(activity))
            return;
        if (!activity.locationClient.isStarted()) {
            return;
        }
        // Location is stopped first, so a later fix finds isStarted false and is dropped.
        activity.stopLocation();
        activity.signButton.setEnabled(true);
        if (activity.signState == 1) {
            if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
                activity.mProgressDialog.dismiss();
            }
            // Fail code 0 is the one this class uses for a location failure.
            activity.showSignFail(0);
        }
        // The report carries the provider's error code and message after the localized reason
        // text.
        String reason = activity.getResources().getString(R.string.location_fail_reason)
                + ":errorCode=" + errorCode + ";errorMessage :" + errorMessage;
        AnalyticsHelper.reportUrl(activity,
                activity.getResources()
                        .getString(R.string.android_location_feedback), reason);
    }

    public void locationSuccess(LocationResult result) {
        if (UiHelper.isActivityAlive(activity))
            return;
        if (!activity.locationClient.isStarted()) {
            return;
        }
        activity.stopLocation();
        activity.signButton.setEnabled(true);

        // The fix is stored both as the current coordinates and as the last known location, with
        // the time it arrived.
        activity.mLat = result.getLatitude();
        activity.mLon = result.getLongitude();
        activity.lastLatitude = result.getLatitude();
        activity.lastLongitude = result.getLongitude();
        activity.lastLocationTime = System.currentTimeMillis();

        // a sign-in was waiting for the location
        if (activity.signState == 1) {
            if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
                activity.mProgressDialog.dismiss();
            }
            // A sign-in that was waiting for a location resumes here with the new coordinates.
            activity.startSignIn();
        }
    }
}
