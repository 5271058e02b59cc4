/*
 * Handles the keyboard search action on the base fragment's search field. A non-empty trimmed
 * keyword runs a limited contact query. An empty one hides the empty view, restores the idle views
 * and clears the adapter.
 */
package com.melvenix.android.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 本类实现了 OnEditorActionListener 接口，其主要功能是监听输入框的键盘动作
 */
class SearchActionListener implements TextView.OnEditorActionListener
{
    final SearchBaseFragment baseFragment;
    SearchActionListener(SearchBaseFragment baseFragment)
    {
        this.baseFragment = baseFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        switch (actionId)
        {
            case EditorInfo.IME_ACTION_SEARCH:
            {
                // Trimming sends input made only of spaces down the empty branch.
                String keyword = baseFragment.searchEditText.getText().toString().trim();
                if (keyword.length() > 0)
                {
                    baseFragment.updateSearchViews(false);
                    baseFragment.queryLimitedContacts(keyword);
                }
                else
                {
                    baseFragment.mEmptyView.setVisibility(View.GONE);
                    baseFragment.updateSearchViews(true);
                    baseFragment.searchAdapter.reset();
                }
                break;
            }
        }
        // True is returned for every action id, so all editor actions count as handled, not only
        // search.
        return true;
    }
}
