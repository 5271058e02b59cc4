/*
 * Requests the next page of user results when the user list is scrolled to its end, unless
 * userFooter shows a load in progress or the last page.
 */
package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.ui.view.LoadingFooter;

/**
 * 本类实现了 OnScrollListener 接口，其主要功能是在搜索到相关内容时加载更多记录
 */
class PrimaryLoadMoreListener implements AbsListView.OnScrollListener
{
    final SearchFragment searchFragment;
    PrimaryLoadMoreListener(SearchFragment searchFragment)
    {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount)
    {
        // While a page loads or after the last page, further scroll events are ignored, which
        // keeps duplicate requests from starting.
        if (searchFragment.userFooter.getState() == LoadingFooter.FooterState.Loading || searchFragment.userFooter.getState() == LoadingFooter.FooterState.TheEnd)
        {
            return;
        }
        // 滚动到底部时加载下一页
        if ((firstVisibleItem + visibleItemCount >= totalItemCount) && totalItemCount != 0 && totalItemCount != searchFragment.userListView.getHeaderViewsCount() + searchFragment.userListView.getFooterViewsCount() && searchFragment.userAdapter.getCount() > 0)
        {
            // Needs the last visible row to reach the total and rows beyond the header and footer
            // views: with one header and one footer, a total of 2 loads nothing. Here false is
            // passed, while the button and keyboard listeners pass true.
            searchFragment.startSearch(searchFragment.content, false);
        }
    }
}
