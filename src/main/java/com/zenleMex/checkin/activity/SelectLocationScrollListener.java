/*
 * Paging scroll listener for SelectLocationActivity's result list, with the same rule as the
 * search screen: if the network is unavailable, or the footer is in the Loading or TheEnd state,
 * nothing loads.
 */
package com.zenleMex.checkin.activity;

import android.widget.AbsListView;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.ui.view.LoadingFooter;

class SelectLocationScrollListener implements AbsListView.OnScrollListener {
    final SelectLocationActivity activity;

    SelectLocationScrollListener(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!AppSession.isNetworkAvailable()) {
            return;
        }

        // 如果正在加载分页数据或者滚动到了底部，则不做处理
        if (activity.footerView.getState() == LoadingFooter.FooterState.Loading
                || activity.footerView.getState() == LoadingFooter.FooterState.TheEnd) {
            return;
        }

        // The extra checks skip an empty list or one holding only header and footer views, and
        // stop loading once adapter.getCount() reaches offset. For example, with pageSize 20,
        // retryCount 5 and 60 rows, a load starts when first plus visible reaches 45, because 60
        // minus 15 is 45.
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                - (activity.pageSize - activity.retryCount) && totalItemCount != 0
                && totalItemCount != activity.resultList.getHeaderViewsCount()
                + activity.resultList.getFooterViewsCount() && activity.adapter.getCount() < activity.offset) {

            activity.loadNextPage();
        }
    }
}
