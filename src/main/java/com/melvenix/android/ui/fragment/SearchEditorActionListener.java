/*
 * On the keyboard search action, hides the keyboard and starts a fresh search when the field has
 * text, as the search button does.
 */
package com.melvenix.android.ui.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.UiHelper;

/**
 * 本类实现了 OnEditorActionListener 接口，其主要功能是当点击键盘搜索按钮时，关闭键盘并进行搜索
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener
{
    final SearchFragment searchFragment;
    SearchEditorActionListener(SearchFragment searchFragment)
    {
        this.searchFragment = searchFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The field is copied into content for every editor action, not only search, so later
        // load-more requests use this text.
        searchFragment.content = searchFragment.searchEdit.getText().toString();
        switch (actionId )
        {
            case EditorInfo.IME_ACTION_SEARCH:
                if (StringUtils2.isNotEmpty(searchFragment.content))
                {
                    UiHelper.hideKeyboard(searchFragment);
                    searchFragment.startSearch(searchFragment.content, true);
                }
                // Unlike the button, this logs on every search action, even with an empty field.
                searchFragment.logSearchMenu();
                break;
        }
        // Every action is reported as handled.
        return true;
    }
}
