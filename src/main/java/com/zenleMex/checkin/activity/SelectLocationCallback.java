/*
 * Location callback for SelectLocationActivity's normal flow. A fix clears the shown address,
 * becomes the activity's location and recenters the map through resetLocation; an error only
 * clears the address.
 */
package com.zenleMex.checkin.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenleMex.checkin.AbstractLocationCallback;
import com.zenleMex.checkin.attendance.LocationInfo;
import com.g.location.LocationError;
import com.g.location.LocationErrorCode;
import com.melvenix.android.util.UiHelper;

class SelectLocationCallback extends AbstractLocationCallback {
    final SelectLocationActivity activity;

    SelectLocationCallback(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onLocationReady(@NonNull LocationError error, @NonNull LocationInfo location) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }
        activity.onAddressCleared();

        // Unlike CorrectPositionCallback, this does not update currentLocation, so the fallback
        // used by the request callbacks keeps its earlier value.
        activity.location = location;
        activity.resetLocation(location);
    }

    @Override
    public void onLocationError(@NonNull LocationError error, @NonNull LocationErrorCode code, @Nullable String msg) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }
        activity.onAddressCleared();
    }
}
