/*
 * Serves as the map's location source. When the map activates it, it passes the activity's stored
 * location straight to the map's listener instead of starting updates of its own. deactivate does
 * nothing.
 */
package com.melvenix.android.ui.activity;

import com.amap.api.maps2d.LocationSource;

class MyLocationSource implements LocationSource {
    final SelectLocationActivity locationActivity;

    MyLocationSource(SelectLocationActivity selectLocationActivity) {
        this.locationActivity = selectLocationActivity;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Without a stored attachment, activate delivers no location.
        if (null != locationActivity.attachment) {
            onLocationChangedListener.onLocationChanged(locationActivity.attachment);
            // initSearcher runs when either coordinate differs from mLat/mLon.
            if (locationActivity.mLat != locationActivity.attachment.getLatitude() || locationActivity.mLon != locationActivity.attachment.getLongitude()) {
                locationActivity.mLat = locationActivity.attachment.getLatitude();
                locationActivity.mLon = locationActivity.attachment.getLongitude();
                // initSearcher runs again only when the position has moved, so activating twice at
                // the same spot does not search a second time.
                locationActivity.initSearcher();
            }
        }
    }

    @Override
    public void deactivate() {

    }
}
