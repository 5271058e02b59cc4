/*
 * Reacts to edits in the search field. While text changes it toggles the clear button. After each
 * change it stores the trimmed text as the current keyword and then starts a contact query,
 * submits the text or clears the results. SearchResultRunnable compares against this stored
 * keyword to drop stale results.
 */
package com.melvenix.android.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melvenix.android.util.DeviceUtils;
import com.dornemex.eas.eclite.search.PersonSearcher;

/**
 * 此类实现 TextWatcher  接口，其主要功能是根据输入内容发起检索，并更新UI
 */
class SearchBaseTextWatcher implements TextWatcher
{
    final SearchBaseFragment baseFragment;

    SearchBaseTextWatcher(SearchBaseFragment baseFragment)
    {
        this.baseFragment = baseFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Reads the field rather than s; only the clear button's visibility depends on it.
        String ct = baseFragment.searchEditText.getText().toString();
        if (ct != null && ct.length() > 0)
        {
            baseFragment.searchClearButton.setVisibility(View.VISIBLE);
        }
        else
        {
            baseFragment.searchClearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        String content = s.toString().trim();
        // Saved before any query starts, so results that arrive later for older text no longer
        // match.
        baseFragment. searchKeyword = content;
        baseFragment. searchAdapter.setHighlightKeyword(content);
        if (content.length() > 0)
        {
            baseFragment.updateSearchViews(false);
            // loadingEnabled acts as a one-shot skip: the first non-empty change while it is set
            // only clears the flag and starts no query or submit.
            if (baseFragment.loadingEnabled)
            {
                baseFragment.loadingEnabled = false;
            }
            else if (baseFragment.allowGroupSearch)
            {
                baseFragment.queryContacts(content);
            }
            else
            {
                baseFragment.onSearchSubmit(content);
            }
        }
        else
        {
            baseFragment.mEmptyView.setVisibility(View.GONE);
            baseFragment.updateSearchViews(true);
            // The shared PersonSearcher is stopped before the adapter is emptied.
            PersonSearcher.getInstance().stop();
            baseFragment.searchAdapter.reset();
        }
        // Runs for empty and non-empty text alike, keeping the cursor after the last character.
        DeviceUtils.moveCursorToEnd(baseFragment.searchEditText);
    }

}
