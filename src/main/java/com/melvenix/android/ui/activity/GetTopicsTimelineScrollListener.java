/*
 * Asks for more topic results, using the last searched content, once the list is scrolled to its
 * end.
 */
package com.melvenix.android.ui.activity;

import android.widget.AbsListView;

import com.melvenix.android.ui.view.LoadingFooter;

class GetTopicsTimelineScrollListener implements AbsListView.OnScrollListener {
    final GetTopicsTimelineActivity activity;

    GetTopicsTimelineScrollListener(GetTopicsTimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is the same end-of-list test as for the contact list, plus a null check on
        // topicAdapter: the footer must be neither Loading nor TheEnd, and the list must hold rows
        // beyond its headers and footers.
        if (this.activity.loadingFooter.getState() != LoadingFooter.FooterState.Loading && this.activity.loadingFooter.getState() != LoadingFooter.FooterState.TheEnd && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0 && totalItemCount != this.activity.mListView.getHeaderViewsCount() + this.activity.mListView.getFooterViewsCount() && this.activity.topicAdapter != null && this.activity.topicAdapter.getCount() > 0) {
            this.activity.requestTopicSearch(this.activity.content);
        }

    }

}
