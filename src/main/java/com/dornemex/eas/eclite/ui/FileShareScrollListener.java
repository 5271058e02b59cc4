/*
 * Starts loading the next page when the list is scrolled to its bottom.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.AbsListView;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.ui.view.LoadingFooter;

class FileShareScrollListener implements AbsListView.OnScrollListener {
    final FileShareActivity activity;

    FileShareScrollListener(FileShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Every condition must hold: the network is up, the footer is neither loading nor at the
        // end, the last row is visible, the list is neither empty nor only headers and footers,
        // and the adapter holds at least PAGESIZE rows. For example, first 11 plus visible 10
        // reaches a total of 21 and triggers, while an adapter with fewer than PAGESIZE rows never
        // triggers.
        if (AppSession.isNetworkAvailable()
                && activity.footerLoader.getState() != LoadingFooter.FooterState.Loading
                && activity.footerLoader.getState() != LoadingFooter.FooterState.TheEnd
                && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != 0
                && totalItemCount != activity.listView.getHeaderViewsCount()
                + activity.listView.getFooterViewsCount()
                && activity.fileListAdapter.getCount() >= activity.PAGESIZE) {
            // 滚动到底部时加载下一页
            activity.refresh();
        }

    }

    /**
     * Scroll state changes are not used; paging is decided in onScroll alone.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
