/*
 * Starts a fresh search from the search button when the field has text, hiding the keyboard first
 * and logging the search afterwards.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.UiHelper;

/**
 * 本类实现了 OnClickListener 接口，其主要功能是在点击搜索按钮时进行搜索
 */
class SearchButtonClickListener implements View.OnClickListener
{
    final SearchFragment searchFragment;

    SearchButtonClickListener(SearchFragment searchFragment)
    {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        // The untrimmed text is stored even when empty, so later load-more scrolls use whatever
        // the field held at the last click.
        searchFragment.content = searchFragment.searchEdit.getText().toString();
        if (StringUtils2.isNotEmpty(searchFragment.content))
        {
            UiHelper.hideKeyboard(searchFragment);
            searchFragment.startSearch(searchFragment.content, true);
            searchFragment.logSearchMenu();
        }
    }
}
