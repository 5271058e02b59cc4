/*
 * Pages the colleague search results: when the check below passes, pageIndex is advanced and
 * loadPage fetches that page.
 */
package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.ui.view.LoadingFooter;

class SearchScrollListener implements AbsListView.OnScrollListener {
    final ColleagueSearchFragmentActivity activity;
    SearchScrollListener(ColleagueSearchFragmentActivity activity) {this.activity = activity;}
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // loads the next page once the end of a non-empty list is reached
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The Loading check blocks a second request while one is in flight, and TheEnd stops
        // paging after the last page. The header-plus-footer check keeps a list that holds only
        // those fixed views from starting a load.
        if (AppConfig.isNetworkAvailable() && activity.loadMoreView.getState() != LoadingFooter.FooterState.Loading && activity.loadMoreView.getState() != LoadingFooter.FooterState.TheEnd && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0 && totalItemCount != activity.listView.getHeaderViewsCount() + activity.listView.getFooterViewsCount() && activity.adapter.getCount() > 0) {
            activity.pageIndex = activity.pageIndex + 1;
            activity.loadPage(activity.pageIndex, 1);
        }
    }
}
