/*
 * Receives the device location for the set-check-point map. On a fix it closes the loading dialog
 * and stores the position as the target, the selected position and checkPoint. It then marks
 * location idle, makes sure the map exists, searches nearby places and shows the reset button. On
 * an error it closes the dialog, marks location idle and shows a failure toast, leaving the stored
 * positions as they were.
 */
package com.zenleMex.checkin.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenleMex.checkin.AbstractLocationCallback;
import com.zenleMex.checkin.attendance.LocationInfo;
import com.g.location.LocationErrorCode;
import com.g.location.LocationError;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class MapLocationCallback extends AbstractLocationCallback {

    final MobileSetCheckPointMapActivity mobilesigninsetcheckpointmapactivity;


    MapLocationCallback(MobileSetCheckPointMapActivity activity) {
        super();
        mobilesigninsetcheckpointmapactivity = activity;
    }

    @Override
    protected void onLocationReady(@NonNull LocationError locationtype, @NonNull LocationInfo locationinfo) {
        LoadingDialog.getInstance().dismiss();
        mobilesigninsetcheckpointmapactivity.targetLat = locationinfo.getLatitude();
        mobilesigninsetcheckpointmapactivity.targetLon = locationinfo.getLongitude();
        // The whole fix is kept. NearbyPoiCallback uses its address as the fallback place when a
        // search returns nothing.
        mobilesigninsetcheckpointmapactivity.checkPoint = locationinfo;
        mobilesigninsetcheckpointmapactivity.mLat = locationinfo.getLatitude();
        mobilesigninsetcheckpointmapactivity.mLon = locationinfo.getLongitude();
        // The coordinates are stored before the map and search steps run.
        mobilesigninsetcheckpointmapactivity.onLocationIdle();
        mobilesigninsetcheckpointmapactivity.ensureMap();
        mobilesigninsetcheckpointmapactivity.searchPois();
        // The reset button appears only after a successful fix.
        mobilesigninsetcheckpointmapactivity.resetButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLocationError(@NonNull LocationError locationtype, @NonNull LocationErrorCode locationerrorcode, @Nullable String s) {
        LoadingDialog.getInstance().dismiss();
        mobilesigninsetcheckpointmapactivity.onLocationIdle();
        ToastUtils.showToast(EContactApplication.getContext(), mobilesigninsetcheckpointmapactivity.getString(R.string.checkin_set_pint_map_toast_location_failure));
    }
}
