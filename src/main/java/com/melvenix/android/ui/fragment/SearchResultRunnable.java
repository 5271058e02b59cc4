/*
 * Applies one batch of search results to the fragment on the UI thread, but only while they match
 * the current keyword. It appends the batch to the adapter and then shows the list or an empty
 * state. Finally it reports the input through onSearchInput.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import java.util.List;

class SearchResultRunnable implements Runnable {
    final SearchResultListener outer;
    final String input;
    final List results;

    SearchResultRunnable(SearchResultListener outer, String keyword, List searchResults){
        this.outer = outer;
        input = keyword;
        results = searchResults;
    }


    @Override
    public void run()
    {
        // 只处理与当前关键字一致的结果
        if (input.equals(outer.baseFragment.searchKeyword))
        {
            // A batch for "ab" arriving after the field changed to "abc" fails the check above and
            // is dropped entirely, onSearchInput included.
            outer.baseFragment.searchAdapter.setHighlightKeyword(input);
            if (outer.baseFragment.defaultMode)
            {
                // In default mode, whatever extractTopResults returns from this batch is stored as
                // headerList and also appended to the end of the same list before it reaches the
                // adapter.
                outer.baseFragment.headerList = outer.baseFragment.extractTopResults(results);
                if (outer.baseFragment.headerList != null)
                {
                    results.addAll(outer.baseFragment.headerList);
                }
            }
            outer.baseFragment. searchAdapter.appendData(results);
            // The list is shown and scrolled to the top when this batch or the adapter already
            // holds rows. An empty batch on an empty adapter leads to the empty state.
            if (results != null && (!results.isEmpty() || outer.baseFragment. searchAdapter.getCount() >= 1))
            {
                if (outer.baseFragment.searchHeaderView != null)
                {
                    outer.baseFragment. searchHeaderView.hideEmptyView();
                }
                outer.baseFragment.mEmptyView.setVisibility(View.GONE);
                outer.baseFragment.mListView.setVisibility(View.VISIBLE);
                outer.baseFragment.mListView.setSelection(0);
            }
            else if (!outer.baseFragment.defaultMode)
            {
                // Outside default mode, a header view with group search allowed shows the empty
                // state for input in the header; otherwise the separate empty view replaces the
                // list. In default mode the views are left as they are.
                if (outer.baseFragment. searchHeaderView != null)
                {
                    if (outer.baseFragment.allowGroupSearch)
                    {
                        outer.baseFragment. searchHeaderView.updateEmptyState(input);
                    }
                    else
                    {
                        outer.baseFragment. mEmptyView.setVisibility(View.VISIBLE);
                        outer.baseFragment. mListView.setVisibility(View.GONE);
                    }
                }
                else
                {
                    outer.baseFragment. mEmptyView.setVisibility(View.VISIBLE);
                    outer.baseFragment. mListView.setVisibility(View.GONE);
                }
            }
            outer.baseFragment. onSearchInput(input);
        }
    }
}
