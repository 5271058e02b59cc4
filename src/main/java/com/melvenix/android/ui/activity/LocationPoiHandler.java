/*
 * Receives the device location result for the location picker. On a fix it records the result as
 * centerLocation, updates mLat/mLon, refreshes the views and moves the map to zoom 17 when the map
 * is ready. It starts the nearby search through resetAndSearch only for the first result, then
 * calls disableMyLocation. On an error it closes the screen with finishWithResult(false) only when
 * fromWhere is "FROM_JSBRIDGE".
 */
package com.melvenix.android.ui.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.zenleMex.checkin.AbstractLocationCallback;
import com.zenleMex.checkin.attendance.LocationInfo;
import com.g.location.LocationError;
import com.g.location.LocationErrorCode;
import com.melvenix.android.util.UiHelper;

class LocationPoiHandler extends AbstractLocationCallback {
    final SelectLocationActivity locationActivity;

    LocationPoiHandler(SelectLocationActivity selectLocationActivity) {
        this.locationActivity = selectLocationActivity;
    }

    @Override
    protected void onLocationReady(@NonNull LocationError e, @NonNull LocationInfo attachment) {
        if (UiHelper.isActivityAlive(locationActivity)) return;
        locationActivity.centerLocation = attachment;
        // The stored coordinates change when either latitude or longitude differs.
        if (locationActivity.mLat != attachment.getLatitude() || locationActivity.mLon != attachment.getLongitude()) {
            locationActivity.mLat = attachment.getLatitude();
            locationActivity.mLon = attachment.getLongitude();
        }
        locationActivity.updateViewsVisibility();
        // After the block above, mLat/mLon equal the fix's coordinates, so the camera centres on
        // the new location.
        LatLng latLngCenter = new LatLng(locationActivity.mLat, locationActivity.mLon);
        if (SelectLocationActivity.isMapReady(locationActivity, locationActivity.aMap)) {
            locationActivity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngCenter, 17));//移动中心点
        }
        // only the first located result triggers a search
        locationActivity.pendingCount++;
        // pendingCount counts every result. The first result raises it to 1 and starts the search;
        // a second raises it to 2 and is skipped, so later results only move the map.
        if (locationActivity.pendingCount <= 1) {
            locationActivity.resetAndSearch(attachment);
        }
        // This runs after the search has been started, so location updates stop once a fix has
        // been handled.
        locationActivity.disableMyLocation();
    }

    @Override
    public void onLocationError(@NonNull LocationError e, @NonNull LocationErrorCode code, @Nullable String msg) {
        if (UiHelper.isActivityAlive(locationActivity)) return;
        // For any other source the error is ignored and the picker stays open.
        if ("FROM_JSBRIDGE".equals(locationActivity.fromWhere)) {
            locationActivity.finishWithResult(false);
        }
    }
}
