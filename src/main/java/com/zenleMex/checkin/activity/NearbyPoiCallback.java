/*
 * Turns the result of a nearby-place search into the map screen's selected place. Earlier places
 * are cleared, and the first search result becomes the only entry of poiItems. If that leaves
 * nothing, the stored checkPoint address at the current position is used instead. The first entry,
 * if any, is then passed to updateLocation. Nothing happens once the activity is finishing, and a
 * failed search only shows a toast.
 */
package com.zenleMex.checkin.activity;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.zenleMex.checkin.attendance.LocationInfo;
import com.zenleMex.checkin.location.LocationRequester;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

class NearbyPoiCallback implements LocationRequester.LocationSearchListener {

    final MobileSetCheckPointMapActivity mobilesigninsetcheckpointmapactivity;

    NearbyPoiCallback(MobileSetCheckPointMapActivity activity) {
        super();
        mobilesigninsetcheckpointmapactivity = activity;
    }

    @Override
    public void onSearchSuccess(int i, List<LocationInfo> poiresult, int j) {
        // Results can arrive after the screen starts closing; this check keeps them away from a
        // finishing activity.
        if (!UiHelper.isActivityFinishing(mobilesigninsetcheckpointmapactivity)) {

            if (mobilesigninsetcheckpointmapactivity.poiItems != null && !mobilesigninsetcheckpointmapactivity.poiItems.isEmpty()) {
                mobilesigninsetcheckpointmapactivity.poiItems.clear();
            }

            if (poiresult != null && !poiresult.isEmpty()) {
                // Only the first result is used; the rest of the list is ignored.
                LocationInfo locationInfo = (LocationInfo) poiresult.get(0);
                // The place gets an empty id, the feature name as its title and the address as its
                // snippet.
                PoiItem poiItem = new PoiItem("",
                        new LatLonPoint(locationInfo.getLatitude(), locationInfo.getLongitude()),
                        locationInfo.getFeatureName(), locationInfo.getAddress());
                // A null list receives nothing here; it is created in the fallback branch below.
                if (mobilesigninsetcheckpointmapactivity.poiItems != null) {
                    mobilesigninsetcheckpointmapactivity.poiItems.add(poiItem);
                }
            }
            // The fallback applies when the search gave nothing or the list was null.
            if (mobilesigninsetcheckpointmapactivity.poiItems == null
                    || mobilesigninsetcheckpointmapactivity.poiItems.isEmpty()) {
                if (mobilesigninsetcheckpointmapactivity.poiItems == null) {
                    mobilesigninsetcheckpointmapactivity.poiItems = new ArrayList(1);
                }
                // Without a non-blank checkPoint address, the list stays empty and updateLocation
                // is not called.
                if (mobilesigninsetcheckpointmapactivity.checkPoint != null && !StringUtils2.isBlank(mobilesigninsetcheckpointmapactivity.checkPoint.getAddress())) {
                    // Title and snippet are both the address, placed at the current mLat/mLon
                    // rather than at the fix's own coordinates.
                    PoiItem poiItem = new PoiItem("",
                            new LatLonPoint(mobilesigninsetcheckpointmapactivity.mLat, mobilesigninsetcheckpointmapactivity.mLon),
                            mobilesigninsetcheckpointmapactivity.checkPoint.getAddress(),
                            mobilesigninsetcheckpointmapactivity.checkPoint.getAddress());
                    mobilesigninsetcheckpointmapactivity.poiItems.add(poiItem);
                }
            }
            if (mobilesigninsetcheckpointmapactivity.poiItems != null && mobilesigninsetcheckpointmapactivity.poiItems.size() > 0) {
                // The arguments go snippet first, then title, latitude and longitude. For example,
                // a result titled "Gate" with address "1 Road" calls updateLocation("1 Road",
                // "Gate", lat, lon).
                mobilesigninsetcheckpointmapactivity.updateLocation(((PoiItem) mobilesigninsetcheckpointmapactivity.poiItems.get(0)).getSnippet(), ((PoiItem) mobilesigninsetcheckpointmapactivity.poiItems.get(0)).getTitle(), ((PoiItem) mobilesigninsetcheckpointmapactivity.poiItems.get(0)).getLatLonPoint().getLatitude(), ((PoiItem) mobilesigninsetcheckpointmapactivity.poiItems.get(0)).getLatLonPoint().getLongitude());
            }
        }
    }

    @Override
    public void onSearchFailed(int i, String s, int j) {
        // The failure toast is also skipped for a finishing activity.
        if (!UiHelper.isActivityFinishing(mobilesigninsetcheckpointmapactivity)) {

            ToastUtils.showToastWithDuration(mobilesigninsetcheckpointmapactivity.getApplicationContext(),
                    mobilesigninsetcheckpointmapactivity.getString(R.string.get_near_build_fail), 1);
        }
    }
}
