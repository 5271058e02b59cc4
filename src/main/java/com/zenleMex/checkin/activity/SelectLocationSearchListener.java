/*
 * Receives location search results for SelectLocationActivity. A success hides the loading views,
 * replaces the whole locations list, sets the footer according to mode, and hands the list to the
 * adapter with the current selection kept. A failure hides the loading view and always leaves the
 * footer in TheEnd.
 */
package com.zenleMex.checkin.activity;

import android.view.View;
import android.widget.Toast;

import com.zenleMex.checkin.attendance.LocationInfo;
import com.zenleMex.checkin.location.LocationRequester;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

import java.util.List;

class SelectLocationSearchListener implements LocationRequester.LocationSearchListener {
    final SelectLocationActivity activity;

    SelectLocationSearchListener(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchSuccess(int offset, List<LocationInfo> list, int mode) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }
        // offset is stored first because both the mode 0 end check below and the scroll listeners
        // compare against it.
        activity.offset = offset;
        activity.loadingLayout.setVisibility(View.GONE);
        activity.mapLoadingLayout.setVisibility(View.GONE);
        // The map image is shown only when smallScreen is false.
        if (!activity.smallScreen) {
            activity.mapImage.setVisibility(View.VISIBLE);
        }
        activity.locations = list;
        if (mode == 0) {
            activity.footerView.setState(LoadingFooter.FooterState.Idle);
            // 当前列表数据已经加载完毕
            if (activity.locations != null && activity.locations.size() >= activity.offset) {
                activity.footerView.setMessage(activity.getString(R.string.ext_155));
                activity.footerView.setState(LoadingFooter.FooterState.TheEnd);
            }
        } else if (mode == 1) {
            // 当前列表数据已经加载完毕
            if (activity.locations != null && !activity.locations.isEmpty()) {
                activity.footerView.setMessage(activity.getString(R.string.ext_155));
                activity.footerView.setState(LoadingFooter.FooterState.TheEnd);
            }
        }
        activity.adapter.setLocations(activity.locations);
        activity.adapter.setSelectedIndex(activity.index);
    }

    @Override
    public void onSearchFailed(int statusCode, String errorMsg, int mode) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }

        activity.loadingLayout.setVisibility(View.GONE);
        activity.footerView.setState(LoadingFooter.FooterState.TheEnd);
        // 异常情况下，当前列表数据已经加载完毕
        if (mode == 0) {
            activity.footerView.setMessage(activity.getString(R.string.ext_155));
        } else if (mode == 1) {
            activity.footerView.setMessage("");
            ToastUtils.showToastWithDuration(activity.getApplicationContext(),
                    activity.getString(R.string.get_near_build_fail), Toast.LENGTH_LONG);
        }
    }
}
