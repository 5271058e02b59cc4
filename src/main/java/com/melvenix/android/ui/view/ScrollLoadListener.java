/*
 * Asks for the next page when the last row comes into view, by switching the footer to Loading and
 * calling onLoadMore.
 */
package com.melvenix.android.ui.view;

import android.widget.AbsListView;

import com.melvenix.android.config.AppSession;

class ScrollLoadListener implements AbsListView.OnScrollListener {
    final MessageListController controller;

    ScrollLoadListener(MessageListController controller) {
        this.controller = controller;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads only when the device is online, the footer is neither Loading nor TheEnd, no
        // refresh is running, the last row is visible, the list holds more than headers and
        // footers, and the adapter has over 10 rows. The Loading state blocks repeat calls.
        if (AppSession.isNetworkAvailable() && controller.footer.getState() != LoadingFooter.FooterState.Loading && controller.footer.getState() != LoadingFooter.FooterState.TheEnd
                && !controller.refreshLayout.isRefreshing() && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0 && totalItemCount != controller.listView.getHeaderViewsCount() + controller.listView.getFooterViewsCount()
                && controller.adapter.getCount() > 10) {
            controller.showLoading();
            controller.listener.onLoadMore();
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
