/*
 * Writes the fragment's saved searchKeyword back into the search field when run; setText also
 * fires any text watchers on that field.
 */
package com.melvenix.android.ui.fragment;

/**
 * 本类实现了 runnable 接口，其主要功能是更新输入框
 */
class SearchTextUpdater implements Runnable
{
    final SearchBaseFragment baseFragment;
    SearchTextUpdater(SearchBaseFragment baseFragment)
    {
        this.baseFragment = baseFragment;
    }

    @Override
    public void run()
    {
        baseFragment.searchEditText.setText(baseFragment.searchKeyword);
    }
}
