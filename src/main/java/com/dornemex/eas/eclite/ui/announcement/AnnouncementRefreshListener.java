/*
 * Handles a pull-to-refresh by showing the refreshing spinner and asking the presenter for a
 * refresh load of the current group, with an empty string as the last id.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.support.v4.widget.SwipeRefreshLayout;

class AnnouncementRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AnnouncementListActivity activity;

    AnnouncementRefreshListener(AnnouncementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(true);
        activity.presenter.onResult(true, activity.groupArgs.getGroupId(), "");
    }
}
