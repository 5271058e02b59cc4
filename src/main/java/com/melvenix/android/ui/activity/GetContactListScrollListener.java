/*
 * Triggers the next contacts search when the list is scrolled to its end.
 */
package com.melvenix.android.ui.activity;

import android.widget.AbsListView;

import com.melvenix.android.ui.view.LoadingFooter;

class GetContactListScrollListener implements AbsListView.OnScrollListener {
    final GetContactListActivity activity;

    GetContactListScrollListener(GetContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // All conditions must hold: the footer is idle, the last visible row is at the end, and
        // there are rows beyond the headers and footers. With one header and one footer, a total
        // of 2 means only those two are present, so nothing loads.
        if (this.activity.loadingFooter.getState() != LoadingFooter.FooterState.Loading && this.activity.loadingFooter.getState() != LoadingFooter.FooterState.TheEnd && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0 && totalItemCount != this.activity.mListView.getHeaderViewsCount() + this.activity.mListView.getFooterViewsCount() && this.activity.contactAdapter.getCount() > 0) {
            this.activity.submitSearch();
        }

    }

}
