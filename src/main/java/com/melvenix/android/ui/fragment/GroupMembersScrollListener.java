/*
 * Requests the next page of group members once the list is scrolled to its last item.
 */
package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.ui.view.LoadingFooter;

class GroupMembersScrollListener implements AbsListView.OnScrollListener {
    final GroupMembersFragmentActivity activity;

    GroupMembersScrollListener(GroupMembersFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // No load starts without network, while the footer is already loading or at its end, or
        // while a pull-to-refresh is running.
        if (!AppSession.isNetworkAvailable()
                || (LoadingFooter.FooterState.Loading == activity.loadingFooter.getState())
                || (LoadingFooter.FooterState.TheEnd == activity.loadingFooter.getState())
                || activity.refreshLayout.isRefreshing()) {
            return;
        }
        //最后一个可见item
        if ((firstVisibleItem + visibleItemCount >= totalItemCount)
                && (totalItemCount != 0)
                && (totalItemCount != activity.membersListView.getHeaderViewsCount()
                      + activity.membersListView.getFooterViewsCount())
                && (activity.membersAdapter.getCount() > 0) && (activity.hasMore)) {
            activity.loadNextPage();
        }
    }
}
