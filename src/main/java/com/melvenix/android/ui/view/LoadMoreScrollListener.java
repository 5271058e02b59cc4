/*
 * Asks for more messages when a scroll comes to rest at the top of the list: onScroll records
 * whether row 0 is first visible, and onScrollStateChanged acts on that once idle.
 */
package com.melvenix.android.ui.view;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    boolean atTop = false;
    final SessionMessageController controller;

    LoadMoreScrollListener(SessionMessageController sessionMessageController) {
        this.controller = sessionMessageController;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 0, visible 8, total 30 marks the top; total 3 with visible 4 clears it.
        if (firstVisibleItem != 0 || totalItemCount < visibleItemCount) {
            this.atTop = false;
        } else {
            this.atTop = true;
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE; a running load or refresh blocks a second request.
        if (this.atTop && scrollState == 0 && !this.controller.isLoading() && !this.controller.isRefreshing()) {
            this.controller.notifyLoadNext();
        }
    }
}
