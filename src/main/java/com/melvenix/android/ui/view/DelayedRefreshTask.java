/*
 * Ends a load on the list's thread: it stops the pull indicator, empties the footer so isLoading
 * turns false, then either restores the scroll position or redraws the list.
 */
package com.melvenix.android.ui.view;

class DelayedRefreshTask implements Runnable {
    final boolean keepPosition;
    final SessionMessageController controller;

    DelayedRefreshTask(SessionMessageController sessionMessageController, boolean keepPosition) {
        this.controller = sessionMessageController;
        this.keepPosition = keepPosition;
    }

    public void run() {
        this.controller.pullToRefreshLayout.setRefreshComplete();
        this.controller.footerView.removeAllViews();
        if (this.keepPosition) {
            this.controller.keepScrollPosition();
        } else {
            this.controller.adapter.notifyDataSetChanged();
        }
    }
}
