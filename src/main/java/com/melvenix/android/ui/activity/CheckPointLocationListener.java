/*
 * Receives location results for the check-point activity. Failure and success both stop locating
 * and hide the shared loading dialog; success also stores the coordinates and opens location
 * selection.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.location.LocationCallback;
import com.melvenix.android.location.LocationResult;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class CheckPointLocationListener implements LocationCallback {

    final MoBileSignSetCheckPointActivity activity;

    CheckPointLocationListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void locationFail(int requestId, String msg) {
        LoadingDialog.getInstance().dismiss();
        // Once locating is stopped, locationSuccess fails its isStarted test, so any result
        // arriving later is dropped.
        activity.stopLocation();
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.location_fail));
    }

    @Override
    public void locationSuccess(LocationResult result) {
        // Ignore results that arrive after locating was stopped
        if (activity.locationProvider.isStarted()) {
            // Stopped before the fields are written, so a second result fails the isStarted test
            // and cannot launch selection twice.
            activity.stopLocation();
            LoadingDialog.getInstance().dismiss();
            // The coordinates are stored before launchLocationSelect is called.
            activity.mLat = result.getLatitude();
            activity.mLon = result.getLongitude();
            activity.launchLocationSelect();
        }
    }
}
