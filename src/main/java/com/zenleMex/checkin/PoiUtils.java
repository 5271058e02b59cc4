/*
 * Helpers for AMap location data. convertPoiItem copies a POI's city, province, district, title,
 * coordinates and snippet into a new LocationInfo. buildStaticMapUrl builds an AMap static-map
 * image URL marking a LocationInfo's position.
 */
package com.zenleMex.checkin;

import com.amap.api.services.core.PoiItem;
import com.zenleMex.checkin.attendance.LocationInfo;

public final class PoiUtils {
    public static LocationInfo convertPoiItem(PoiItem poiItem) {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setCity(poiItem.getCityName());
        locationInfo.setProvince(poiItem.getProvinceName());
        // The district comes from the POI's getAdName, the feature name from its title and the
        // address from its snippet.
        locationInfo.setDistrict(poiItem.getAdName());

        locationInfo.setFeatureName(poiItem.getTitle());
        locationInfo.setLatitude(poiItem.getLatLonPoint().getLatitude());
        locationInfo.setLongitude(poiItem.getLatLonPoint().getLongitude());
        locationInfo.setAddress(poiItem.getSnippet());
        return locationInfo;
    }

    public static String buildStaticMapUrl(LocationInfo locationInfo, int width, int height) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://restapi.amap.com/v3/staticmap");
        builder.append("?key=" + "YOUR_AMAP_API_KEY");
        // The marker writes longitude before latitude. Width and height are joined with '*', so
        // 300 and 200 give size=300*200 at zoom 17.
        builder.append("&markers=large,0xffa500,A:" + locationInfo.getLongitude() + ","
                + locationInfo.getLatitude());
        builder.append("&zoom=17&size=" + width + "*" + height);
        return builder.toString();
    }
}
