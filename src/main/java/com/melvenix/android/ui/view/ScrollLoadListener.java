package com.melvenix.android.ui.view;

import android.widget.AbsListView;

import com.melvenix.android.config.AppSession;

class ScrollLoadListener implements AbsListView.OnScrollListener {
    final MessageListController controller;

    ScrollLoadListener(MessageListController controller) {
        this.controller = controller;
    }

    /**
     * Fires onLoadMore once the last row is visible and the network is up. No load, end state or
     * refresh may be active, the list must hold more than its fixed rows, and the adapter needs
     * over 10 rows. listener must be non-null.
     */
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
        if (AppSession.isNetworkAvailable() && controller.footer.getState() != LoadingFooter.FooterState.Loading && controller.footer.getState() != LoadingFooter.FooterState.TheEnd
                && !controller.refreshLayout.isRefreshing() && paramInt1 + paramInt2 >= paramInt3 && paramInt3 != 0 && paramInt3 != controller.listView.getHeaderViewsCount() + controller.listView.getFooterViewsCount()
                && controller.adapter.getCount() > 10) {
            controller.showLoading();
            controller.listener.onLoadMore();
        }
    }

    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
    }
}
