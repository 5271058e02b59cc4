/*
 * Asks the fragment for the next page, starting after endStatusId, when the timeline is scrolled
 * to its last row. Nothing is loaded while offline, while the footer shows loading or the end, or
 * during a pull refresh.
 */
package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.ui.view.LoadingFooter;

class StatusScrollListener implements AbsListView.OnScrollListener {

    final TimeLineFragment fragment;

    StatusScrollListener(TimeLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!AppSession.isNetworkAvailable()) {
            return;
        }

        // 处理正在loading状态，取消下一次loading操作
        if (fragment.footerView.getState() == LoadingFooter.FooterState.Loading
                || fragment.footerView.getState() == LoadingFooter.FooterState.TheEnd
                || fragment.pullRefreshLayout.isRefreshing()) {
            return;
        }

        // Besides reaching the last row with real rows present, the adapter must hold at least
        // half a page, using integer division. With PAGESIZE 20 that means 10 items: 9 items never
        // trigger a load.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0
                && totalItemCount != (fragment.mListView.getHeaderViewsCount() + fragment.mListView.getFooterViewsCount())
                && fragment.timelineAdapter.getCount() >= (fragment.PAGESIZE / 2)) {
            fragment.loadMoreTimeline(fragment.endStatusId);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
