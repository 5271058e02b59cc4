/*
 * A map tap selects that point. The tapped coordinates become the selected position, the camera
 * moves there, and a nearby-place search starts.
 */
package com.zenleMex.checkin.activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;

class MapClickListener implements AMap.OnMapClickListener {

    final MobileSetCheckPointMapActivity mobilesigninsetcheckpointmapactivity;

    MapClickListener(MobileSetCheckPointMapActivity activity) {
        super();
        mobilesigninsetcheckpointmapactivity = activity;
    }

    @Override
    public void onMapClick(LatLng latlng) {
        // The selection is set from the tap itself, not from the camera target.
        mobilesigninsetcheckpointmapactivity.mLat = latlng.latitude;
        mobilesigninsetcheckpointmapactivity.mLon = latlng.longitude;
        mobilesigninsetcheckpointmapactivity.mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
        mobilesigninsetcheckpointmapactivity.searchPois();
    }
}
