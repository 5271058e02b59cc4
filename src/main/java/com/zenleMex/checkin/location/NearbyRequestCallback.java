/*
 * Handles the reply to LocationRequester's server search by merging it into the requester's shared
 * locations list. When no results are held, it falls back to the AMap search. It keeps the refresh
 * flag, page number, location and keyword of its request so the fallback can repeat the same
 * search. On success the server results are reported first with srcType 0; the fallback may then
 * follow and report again with srcType 1.
 */
package com.zenleMex.checkin.location;

import com.zenleMex.checkin.attendance.LocationInfo;
import com.melvenix.android.network.GetRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.PlaceSearchRequest;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;

import org.json.JSONObject;

class NearbyRequestCallback implements ResponseCallback<GetRequest> {
    final boolean refresh;
    /**
     * Holds the page number given to requestLocations, not a separate type.
     */
    final int requestType;
    final LocationRequester requester;
    final LocationInfo location;
    final String keyword;

    NearbyRequestCallback(LocationRequester requester, boolean refresh, int requestType, LocationInfo
            location, String keyword) {
        this.requester = requester;
        this.refresh = refresh;
        this.requestType = requestType;
        this.location = location;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(int i, GetRequest request) {
        JSONObject jsonObject = request.jsonObject;
        PlaceSearchRequest.PlaceSearchResult result = requester.parseResponse(jsonObject);
        // With refresh the list restarts at this page; without it pages append. Refreshing page 1
        // with 20 entries and then loading page 2 with 20 more leaves 40 entries.
        if (refresh && requester.locations != null) {
            requester.locations.clear();
        }
        requester.locations.addAll(result.getLocations());
        if (requester.listener != null) {
            requester.listener.onSearchSuccess(result.getTotal(), requester.locations, 0);
        }

        // Only an empty first page triggers the fallback, so an empty later page leaves the
        // earlier entries as they are.
        if (requestType == 1) {
            if (requester.locations == null || requester.locations.isEmpty()) {//空 使用高德地图请求
                requester.searchNearby(location, keyword);
            }
        }
    }

    @Override
    public void onFail(int i, GetRequest request, AbsException e) {
        // After a failed refresh the old results are dropped, so the empty-list check below sends
        // the search to AMap. A failed later page keeps its entries and reports -2 instead.
        if (requester.locations != null && !requester.locations.isEmpty() && refresh) {
            requester.locations.clear();
        }

        if (requester.locations == null || requester.locations.isEmpty()) {//空 使用高德地图请求
            requester.searchNearby(location, keyword);
        } else {
            if (requester.listener != null) {
                requester.listener.onSearchFailed(-2, AppUtils.getAppString(R.string.checkin_5), 0);
            }
        }
    }
}
