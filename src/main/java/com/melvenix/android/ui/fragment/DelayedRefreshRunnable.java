/*
 * Calls refresh on the fragment's searchManager when run; any delay comes from whoever posts it,
 * and searchManager must be set by then.
 */
package com.melvenix.android.ui.fragment;

/**
 * 本类实现了 runnable 接口，用于延后执行搜索管理器的刷新
 */

class DelayedRefreshRunnable implements Runnable
{
    final SearchBaseFragment baseFragment;
    DelayedRefreshRunnable(SearchBaseFragment baseFragment)
    {
        this.baseFragment = baseFragment;
    }
    @Override
    public void run()
    {
        baseFragment.searchManager.refresh();
    }
}
