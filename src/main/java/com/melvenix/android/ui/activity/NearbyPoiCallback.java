/*
 * Receives nearby-place search results for the location picker and updates the address list and
 * its loading footer. On success it stores the reported total in loadedCount, which
 * LocationListScrollListener compares against before loading more pages. It then hides both
 * loading views, replaces addressList with the items and passes them to the adapter while keeping
 * the selected index. On failure it hides the loading layout and sets the footer to its end state;
 * action 1 also clears the footer text and shows a long toast.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.zenleMex.checkin.attendance.LocationInfo;
import com.zenleMex.checkin.location.LocationRequester;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.client.R;

import java.util.List;

class NearbyPoiCallback implements LocationRequester.LocationSearchListener {
    final SelectLocationActivity locationActivity;

    NearbyPoiCallback(SelectLocationActivity selectLocationActivity) {
        this.locationActivity = selectLocationActivity;
    }

    @Override
    public void onSearchSuccess(int total, List<LocationInfo> items, int action) {
        if (UiHelper.isActivityAlive(locationActivity)) return;

        // total is the overall count the search reports, not the number of items in this call.
        locationActivity.loadedCount = total;
        locationActivity.loadingLayout.setVisibility(View.GONE);
        locationActivity.loadingDetailMap.setVisibility(View.GONE);
        // The list reference is replaced by this call's items, so the adapter below receives
        // exactly this list.
        locationActivity.addressList = items;
        // action chooses how the footer is handled; values other than 0 and 1 leave the footer
        // state unchanged.
        if (action == 0) {
            locationActivity.loadingFooter.setState(LoadingFooter.FooterState.Idle);
            // Example: a total of 30 with 30 items shows the end message and sets TheEnd. 20 items
            // out of 30 leaves the footer Idle so that scrolling can request more.
            if (locationActivity.addressList != null && locationActivity.addressList.size() >= locationActivity.loadedCount) {
                locationActivity.loadingFooter.setMessage(locationActivity.getString(R.string.ext_155));
                locationActivity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
            }
        } else if (action == 1) {
            // For action 1, any non-empty result ends paging. An empty or null result leaves the
            // footer as it was.
            if (locationActivity.addressList != null && !locationActivity.addressList.isEmpty()) {
                locationActivity.loadingFooter.setMessage(locationActivity.getString(R.string.ext_155));
                locationActivity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
            }
        }
        locationActivity.addressAdapter.setLocations(locationActivity.addressList);
        // Reapplies index after setLocations has replaced the adapter data.
        locationActivity.addressAdapter.setSelectedIndex(locationActivity.index);
    }

    @Override
    public void onSearchFailed(int count, String msg, int action) {
        if (UiHelper.isActivityAlive(locationActivity)) return;

        locationActivity.loadingLayout.setVisibility(View.GONE);

        // TheEnd is set on every failure, which makes LocationListScrollListener stop requesting
        // pages after an error.
        locationActivity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
        if (action == 0) {
            locationActivity.loadingFooter.setMessage(locationActivity.getString(R.string.ext_155));
        } else if (action == 1) {
            // For action 1 the footer text is emptied and the failure is reported by a toast
            // instead.
            locationActivity.loadingFooter.setMessage("");
            ToastUtils.showToastWithDuration(locationActivity.getApplicationContext(), locationActivity.getString(R.string.get_near_build_fail), Toast.LENGTH_LONG);
        }
    }
}
