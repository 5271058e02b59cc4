/*
 * Handles a tap on a row of the nearby-address list. It stores the row's coordinates as mLat/mLon,
 * moves the map camera there at zoom 17 when the map is ready, and marks the row as selected in
 * the adapter. When fromSource is "fromstatus", the tap also closes the screen through
 * finishWithResult(false).
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.zenleMex.checkin.attendance.LocationInfo;

class LocationItemClickListener implements AdapterView.OnItemClickListener {
    final SelectLocationActivity locationActivity;

    LocationItemClickListener(SelectLocationActivity selectLocationActivity) {
        this.locationActivity = selectLocationActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions past the end of addressList, such as an added footer view, are ignored before
        // get(i) could fail.
        if (i >= locationActivity.addressList.size()) {
            return;
        }
        LocationInfo attachment = locationActivity.addressList.get(i);
        //移动中心点到当前点
        locationActivity.mLat = attachment.getLatitude();
        locationActivity.mLon = attachment.getLongitude();
        LatLng latLngNew = new LatLng(locationActivity.mLat, locationActivity.mLon);
        // This flag is raised before moveCamera, so it is already set when the camera change
        // caused by the tap is reported.
        locationActivity.ignoreCameraChange = true;
        if (SelectLocationActivity.isMapReady(locationActivity, locationActivity.aMap)) {
            locationActivity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngNew, 17));
        }
        // index is kept on the activity so NearbyPoiCallback can reapply the same selection after
        // new search results replace the adapter data.
        locationActivity.index = i;
        locationActivity.addressAdapter.setSelectedIndex(i);
        locationActivity.addressAdapter.notifyDataSetChanged();
        if ("SEND_LOCATION".equals(locationActivity.fromSource)) {

        } else if ("fromstatus".equals(locationActivity.fromSource)) {
            locationActivity.finishWithResult(false);
        } else if ("DM".equals(locationActivity.fromSource)) {

        } else {

        }
    }
}
