/*
 * Receives paged location search results for SearchLocationActivity and updates the activity's
 * offset and locations fields and its views. Both callbacks return early if the activity is
 * finishing, so views are not touched after it closes. The width argument selects the footer
 * behaviour: 0 and 1 are handled, and any other value leaves the footer as it was.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.zenleMex.checkin.location.LocationRequester;
import com.zenleMex.checkin.attendance.LocationInfo;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

import java.util.List;

class LocationSearchCallback implements LocationRequester.LocationSearchListener {

    final SearchLocationActivity activity;

    LocationSearchCallback(SearchLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchSuccess(int pageIndex, List<LocationInfo> locations, int width) {
        if (UiHelper.isActivityFinishing(activity)) {
            return;
        }
        // Results replace the activity's list rather than being appended, and the adapter later
        // receives this same list.
        activity.offset = pageIndex;
        activity.locations = locations;
        if (width == 0) {
            activity.footerView.setState(LoadingFooter.FooterState.Idle);
            // With width 0, the footer switches to the end message once the result count reaches
            // the page index. For example, 20 results with offset 3 shows TheEnd.
            if (activity.locations != null && activity.locations.size() >= activity.offset) {
                activity.footerView.setMessage(activity.getString(R.string.ext_155));
                activity.footerView.setState(LoadingFooter.FooterState.TheEnd);
            }
        } else if (width == 1) {
            if (activity.locations != null && !activity.locations.isEmpty()) {
                activity.footerView.setMessage(activity.getString(R.string.ext_155));
                activity.footerView.setState(LoadingFooter.FooterState.TheEnd);
            }
        }
        activity.resultList.setVisibility(View.VISIBLE);
        activity.noLocationText.setVisibility(View.GONE);

        activity.adapter.setLocations(activity.locations);
        // Reapplies the stored selection index so the highlighted row survives the refresh.
        activity.adapter.setSelectedIndex(activity.index);
    }

    @Override
    public void onSearchFailed(int pageIndex, String errorMessage, int width) {
        if (UiHelper.isActivityFinishing(activity)) {
            return;
        }
        activity.footerView.setState(LoadingFooter.FooterState.TheEnd);
        if (width == 0) {
            activity.footerView.setMessage(activity.getString(R.string.ext_155));
        } else if (width == 1) {
            activity.footerView.setMessage("");
            activity.resultList.setVisibility(View.GONE);
            activity.noLocationText.setVisibility(View.VISIBLE);
        }
    }
}
