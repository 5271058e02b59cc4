/*
 * Turns each location update from the listener into a LocationInfo holding the coordinates and the
 * address parts, then hands it to the subclass through onLocationReady.
 */
package com.zenleMex.checkin;

import android.support.annotation.NonNull;

import com.zenleMex.checkin.attendance.LocationInfo;
import com.g.location.LocationResult;
import com.g.location.LocationError;
import com.g.location.LocationListener;

public abstract class AbstractLocationCallback implements LocationListener {

    protected abstract void onLocationReady(@NonNull LocationError error, @NonNull LocationInfo info);

    @Override
    public final void onLocationChanged(@NonNull LocationError error, @NonNull LocationResult location) {
        LocationInfo info = new LocationInfo(location.getLatitude(), location.getLongitude());
        info.setProvince(location.getProvince());
        info.setCity(location.getCity());
        info.setDistrict(location.getDistrict());
        info.setStreet(location.getStreet());
        info.setFeatureName(location.getFeatureName());
        info.setAddress(location.getAddress());
        onLocationReady(error, info);
    }
}
