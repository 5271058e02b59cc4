/*
 * Receives the outcome of a location request for the status draft. Failure resets the location
 * state to 0 and shows a short location-failure toast. Success stores latitude and longitude on
 * the draft and passes them, with the result's address, to reverseGeocodeLocation.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.location.LocationCallback;
import com.melvenix.android.location.LocationResult;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class StatusLocationCallback implements LocationCallback {
    final StatusNewActivity activity;

    StatusLocationCallback(StatusNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void locationFail(int type, String msg) {
        this.activity.updateLocationState(0);
        ToastUtils.showToastWithDuration(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.location_fail), 0);
    }

    @Override
    public void locationSuccess(LocationResult result) {
        this.activity.draft.setLat(result.getLatitude());
        this.activity.draft.setLon(result.getLongitude());
        this.activity.reverseGeocodeLocation(result.getLatitude(), result.getLongitude(), result.address);
    }
}
