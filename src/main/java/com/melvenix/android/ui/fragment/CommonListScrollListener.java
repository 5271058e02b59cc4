/*
 * Triggers paging for the common list fragment when the user reaches the bottom. onScroll does
 * nothing while offline, while the footer is loading or at the end, or during a pull refresh.
 */
package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.ui.view.LoadingFooter;

class CommonListScrollListener implements AbsListView.OnScrollListener {

    final CommonListFragment fragment;

    CommonListScrollListener(CommonListFragment fragment) {
        this.fragment = fragment;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!AppSession.isNetworkAvailable() || this.fragment.footer.getState() == LoadingFooter.FooterState.Loading ||
                this.fragment.footer.getState() == LoadingFooter.FooterState.TheEnd || this.fragment.refreshLayout.isRefreshing()) {
            return;
        }

        // The header-plus-footer check skips a list that holds only decoration rows. For example,
        // one header and one footer with no data give totalItemCount 2, so no loading starts.
        if ((firstVisibleItem + visibleItemCount) >= totalItemCount &&
                totalItemCount != 0 &&
                totalItemCount !=
                        this.fragment.listView.getHeaderViewsCount() +
                                this.fragment.listView.getFooterViewsCount() && this.fragment.adapter.getCount() > 0) {
            this.fragment.showLoading(false);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
