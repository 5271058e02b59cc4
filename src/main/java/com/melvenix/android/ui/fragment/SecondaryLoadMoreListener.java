/*
 * Requests the next page of weibo results when the weibo list is scrolled to its end, unless
 * weiboFooter shows a load in progress or the last page.
 */
package com.melvenix.android.ui.fragment;

import android.widget.AbsListView;

import com.melvenix.android.ui.view.LoadingFooter;

/**
 * 本类实现了 OnScrollListener 接口，其主要功能是在搜索到相关内容时加载下一页
 */
class SecondaryLoadMoreListener implements AbsListView.OnScrollListener
{
    final SearchFragment searchFragment;

    SecondaryLoadMoreListener(SearchFragment searchFragment)
    {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount)
    {
        // While a page loads or after the last page, scroll events are ignored, so no duplicate
        // request starts.
        if (searchFragment.weiboFooter.getState() == LoadingFooter.FooterState.Loading || searchFragment.weiboFooter.getState() == LoadingFooter.FooterState.TheEnd)
        {
            return;
        }
        // The last visible row must reach the total, and there must be rows beyond the headers and
        // footers: one header plus one footer with a total of 2 means no data yet, so nothing
        // loads.
        if ((firstVisibleItem + visibleItemCount >= totalItemCount) && totalItemCount != 0 && totalItemCount != searchFragment.weiboListView.getHeaderViewsCount() + searchFragment.weiboListView.getFooterViewsCount() && searchFragment.weiboAdapter.getCount() > 0)
        {
            searchFragment.startSearch(searchFragment.content, false);
        }
    }

}
