/*
 * Loads older history when the list comes to rest at its last row. The loadingMore flag allows
 * only one load at a time, until HistoryLoadCallback clears it.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.AbsListView;

class HistoryScrollListener implements AbsListView.OnScrollListener {
    final PublicAccountHistoryActivity activity;

    HistoryScrollListener(PublicAccountHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Fewer than ten loaded messages means no paging: with 9 it returns, and with 10 it
            // goes on.
            if (PublicAccountHistoryActivity.messageList.size() <= 9) return;
            if (activity.listView.getLastVisiblePosition() == activity.listView.getCount() - 1) {
                if (!activity.loadingMore.get()) {
                    // loading marks the load as scroll-triggered, which selects the
                    // no-more-history toast when the reply is empty.
                    activity.loading = true;
                    activity.loadingMore.set(true);
                    activity.loadHistory();
                }
            }
        }
    }
}
