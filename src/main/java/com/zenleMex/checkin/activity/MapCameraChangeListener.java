/*
 * Tracks the map camera on the set-check-point map. While the camera moves, its target is copied
 * into both the selected position (mLat/mLon) and the center (centerLat/centerLon). When the move
 * ends, nearby places are searched and the radius circle is redrawn.
 */
package com.zenleMex.checkin.activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;

class MapCameraChangeListener implements AMap.OnCameraChangeListener {

    final MobileSetCheckPointMapActivity mobilesigninsetcheckpointmapactivity;

    MapCameraChangeListener(MobileSetCheckPointMapActivity activity) {
        super();
        mobilesigninsetcheckpointmapactivity = activity;
    }

    @Override
    public void onCameraChange(CameraPosition cameraposition) {
        if (cameraposition != null && cameraposition.target != null) {
            // After a change with a target, all four fields hold the same coordinates.
            mobilesigninsetcheckpointmapactivity.mLat = cameraposition.target.latitude;
            mobilesigninsetcheckpointmapactivity.mLon = cameraposition.target.longitude;
            mobilesigninsetcheckpointmapactivity.centerLat = cameraposition.target.latitude;
            mobilesigninsetcheckpointmapactivity.centerLon = cameraposition.target.longitude;
            return;
        } else {

            // With no target, the center falls back to the last selected position, so center and
            // selection stay equal.
            mobilesigninsetcheckpointmapactivity.centerLat = mobilesigninsetcheckpointmapactivity.mLat;
            mobilesigninsetcheckpointmapactivity.centerLon = mobilesigninsetcheckpointmapactivity.mLon;
            return;
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraposition) {
        // This runs once per finished move rather than on every intermediate camera change.
        mobilesigninsetcheckpointmapactivity.searchPois();
        mobilesigninsetcheckpointmapactivity.drawRadiusCircle();
    }
}
