/*
 * Location callback for the correction flow in SelectLocationActivity. On a fix it clears the
 * shown address, stores the new location as both currentLocation and location, and then asks the
 * activity to request the sign location. On an error it closes any showing progress dialog, clears
 * the address, re-enables the check button and shows a toast.
 */
package com.zenleMex.checkin.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenleMex.checkin.AbstractLocationCallback;
import com.zenleMex.checkin.attendance.LocationInfo;
import com.g.location.LocationError;
import com.g.location.LocationErrorCode;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

class CorrectPositionCallback extends AbstractLocationCallback {
    final SelectLocationActivity activity;

    CorrectPositionCallback(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationReady(@NonNull LocationError locationError, @NonNull LocationInfo locationInfo) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }
        activity.onAddressCleared();
        // currentLocation is the value that CorrectPositionRequestCallback and
        // LocationRequestCallback pass to resetLocation when the server rejects the request or it
        // fails.
        activity.currentLocation = locationInfo;
        activity.location = activity.currentLocation;

        activity.requestSignLocation();
        AnalyticsHelper.logEvent(activity, "signcorrectpositionlocationok");
    }

    @Override
    public void onLocationError(@NonNull LocationError locationError, @NonNull LocationErrorCode errorCode, @Nullable String msg) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }
        if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.dismiss();
        }

        activity.onAddressCleared();
        // Re-enabled here because CorrectPositionButtonListener disabled it when the flow started.
        activity.selectionCheckButton.setEnabled(true);

        ToastUtils.showToast(activity, activity.getString(R.string.ext_159));
        AnalyticsHelper.logEvent(activity, "signcorrectpositionlocationfail");
    }
}
