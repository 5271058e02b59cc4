/*
 * Requests the next announcement page when the list scrolls to its end, passing the group id and
 * the adapter's last item id to the presenter as a non-refresh load.
 */
package com.dornemex.eas.eclite.ui.announcement;

import com.melvenix.android.ui.view.LoadingFooter;

class AnnouncementLoadMoreListener extends EndlessScrollListener {
    final AnnouncementListActivity activity;

    AnnouncementLoadMoreListener(AnnouncementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Skips the request while the footer is loading or at its end, while a refresh runs, or
        // when the adapter holds 10 items or fewer.
        if (activity.footerView.getState() != LoadingFooter.FooterState.Loading
                && activity.footerView.getState() != LoadingFooter.FooterState.TheEnd
                && !activity.refreshLayout.isRefreshing() && activity.adapter.getItemCount() > 10) {
            activity.presenter.onResult(false, activity.groupArgs.getGroupId(), activity.adapter.lastItemId());
        }
    }
}
