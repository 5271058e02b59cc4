/*
 * Finds places near a location, first through a paged server request and, when that yields
 * nothing, through an AMap POI search around the same point. requestLocations sends the server
 * request and hands the reply to NearbyRequestCallback, which uses parseResponse and the shared
 * locations list and may call searchNearby. The AMap reply comes back through onPoiSearched. Both
 * paths write into the one locations list and report through LocationSearchListener, with srcType
 * 0 for the server and 1 for AMap. stop() cancels the pending server request and empties the list.
 */
package com.zenleMex.checkin.location;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zenleMex.checkin.PoiUtils;
import com.zenleMex.checkin.attendance.LocationInfo;
import com.melvenix.android.network.GetRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.request.PlaceSearchRequest;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationRequester implements PoiSearch.OnPoiSearchListener {

    private Context context;
    /**
     * NearbyRequestCallback reads this as well; every report to it is skipped when it is null.
     */
    LocationSearchListener listener;
    /**
     * Both search paths share this list and hand it to the listener by reference, so the listener
     * sees later clears and appends. Server pages accumulate here unless a refresh clears it.
     */
    List<LocationInfo> locations;

    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;

    /**
     * Id of the last server request, kept so stop() can cancel it; -1 means there is nothing to
     * cancel.
     */
    private int pendingRequestId = -1;

    public LocationRequester(Context context, LocationSearchListener listener) {
        this.context = context;
        this.listener = listener;
        locations = new ArrayList<>();
    }


    /**
     * Runs the AMap fallback as a keyword search with empty type and city arguments. It asks for
     * up to 200 results on page 0 only, so one reply carries every result this class uses.
     */
    final void searchNearby(LocationInfo location, String keyword) {
        poiQuery = new PoiSearch.Query(keyword, "", "");
        poiQuery.setPageSize(200);
        poiQuery.setPageNum(0);

        // Results arrive asynchronously in onPoiSearched because this object is registered as the
        // listener before the search starts.
        poiSearch = new PoiSearch(context, poiQuery); // 设置异步查询条件
        poiSearch.setOnPoiSearchListener(this); // 设置搜索监听
        poiSearch
                .setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 500));

        // 设置搜索的范围
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint
                (location.getLatitude
                        (),
                        location.getLongitude()), 500, true));

        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * Turns a server reply into a list of LocationInfo entries plus the server's total. An entry
     * without a location object gets NaN coordinates, and absent text fields come back as empty
     * strings from optString. A JSONException stops parsing where it occurs: a reply with a
     * two-entry data array but no count keeps the two locations and leaves the total unset, while
     * a reply without data sets neither.
     */
    final PlaceSearchRequest.PlaceSearchResult parseResponse(JSONObject jsonObject) {
        PlaceSearchRequest.PlaceSearchResult result = new PlaceSearchRequest.PlaceSearchResult();
        try {
            List<LocationInfo> list = new ArrayList<>();
            JSONArray array = jsonObject.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                LocationInfo l = new LocationInfo();
                JSONObject object = array.getJSONObject(i);
                JSONObject lat = object.optJSONObject("location");
                l.setLongitude(lat != null ? lat.optDouble("lng") : Double.NaN);
                l.setLatitude(lat != null ? lat.optDouble("lat") : Double.NaN);
                l.setProvince(object.optString("province"));
                l.setCity(object.optString("city"));
                l.setDistrict(object.optString("district"));
                l.setStreet(object.optString("street"));
                l.setFeatureName(object.optString("title"));
                l.setAddress(object.optString("address"));
                list.add(l);
            }
            result.setLocations(list);
            result.setTotal(jsonObject.getInt("count"));
        } catch (JSONException e) {

        }
        return result;
    }

    public void requestLocations(final LocationInfo location, final String keyword, final int page, int pageSize,
                              final
                              boolean
                                      refresh) {
        // A null location is reported as a failure with code 0 and srcType 0, and no request is
        // sent.
        if (location == null) {
            if (listener != null) {
                listener.onSearchFailed(0, AppUtils.getAppString(R.string.location_can_not_empty), 0);
            }
            return;
        }

        // The page number goes both to the request and to the callback, where it decides whether
        // an empty first page triggers the AMap fallback.
        GetRequest request = new PlaceSearchRequest(location, pageSize, page, keyword);
        request.setPathPrefix("");
        request.setAbsolute(true);
        pendingRequestId = NetworkManager.getInstance().getLimitedEngine().execute(request, context, new NearbyRequestCallback
                (this, refresh, page, location, keyword));
    }


    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // rCode 0 is the only code treated as success. Any other code, and an empty or null POI
        // list, both report failure -3 with srcType 1.
        if (rCode == 0) {
            final List<PoiItem> items = result.getPois();
            if (items == null || items.isEmpty()) {
                if (listener != null) {
                    listener.onSearchFailed(-3, AppUtils.getAppString(R.string.gaode_get_nearby_error), 1);
                }
                return;
            }

            // These results replace whatever the list held, including earlier server pages, so
            // after the fallback the list holds only converted POIs.
            if (null != locations && !locations.isEmpty()) {
                locations.clear();
            }
            for (int i = 0; i < items.size(); i++) {
                LocationInfo location = PoiUtils.convertPoiItem(items.get(i));
                locations.add(location);
            }

            if (listener != null) {
                // Success from AMap always carries code 0, unlike the server path, which carries
                // the total count.
                listener.onSearchSuccess(0, locations, 1);
            }
            return;
        }
        if (listener != null) {
            listener.onSearchFailed(-3, AppUtils.getAppString(R.string.gaode_get_nearby_error), 1);
        }

    }


    /**
     * Cancels the tracked server request and resets the id, so a second call leaves the network
     * alone. Clearing the list also empties the list the listener last received, since it is the
     * same object.
     */
    public void stop() {
        if (pendingRequestId != -1) {
            NetworkManager.getInstance().getLimitedEngine().cancel(pendingRequestId, true);
            pendingRequestId = -1;
        }

        if (locations != null && !locations.isEmpty()) {
            locations.clear();
        }
    }

    /**
     * Failure codes used here are 0 for a missing location, -2 when the server fails but earlier
     * results remain, and -3 when AMap fails or finds nothing.
     */
    public interface LocationSearchListener {
        /**
         * code carries the server's total count for srcType 0 and 0 for AMap results. srcType has
         * the same meaning as in onSearchFailed.
         */
        public void onSearchSuccess(int code, List<LocationInfo> locations, int srcType);


        /**
         * @param code    错误代码
         * @param message 错误消息
         * @param srcType 0：服务端，1：高德地图服务
         */
        public void onSearchFailed(int code, String message, int srcType);
    }
}
