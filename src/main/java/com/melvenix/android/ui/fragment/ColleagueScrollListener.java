/*
 * Loads the next page of colleagues when the list is scrolled to its last row. It increments the
 * activity's page counter before asking for that page. Nothing is loaded while offline, while the
 * footer shows loading or the end, or during a pull refresh.
 */
package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.ui.view.LoadingFooter;

class ColleagueScrollListener implements AbsListView.OnScrollListener {

    final ColleagueAllFragmentActivity activity;

    ColleagueScrollListener(ColleagueAllFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!AppSession.isNetworkAvailable()) {
            return;
        }

        if (activity.mFooter.getState() == LoadingFooter.FooterState.Loading
                || activity.mFooter.getState() == LoadingFooter.FooterState.TheEnd
                || activity.pullToRefreshLayout.isRefreshing()) {
            return;
        }

        // Bottom check: the visible rows must reach the total, and the list must hold real rows
        // beyond headers and footers. For example, rows 10 to 19 of 20 give 10 + 10 >= 20, so the
        // next page loads.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0
                && totalItemCount != (activity.mList.getHeaderViewsCount() + activity.mList.getFooterViewsCount())
                && activity.mAdapter.getCount() > 0) {
            // 取下一页数据
            activity.mPage++;
            activity.loadPage(activity.mPage, 1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
