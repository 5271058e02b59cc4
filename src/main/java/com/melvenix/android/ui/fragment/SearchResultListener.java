/*
 * Receives search results from SearchWorker and posts them to the fragment's list view, so
 * SearchResultRunnable applies them on that view's thread together with the input that produced
 * them.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.ChatSearchResult;
import com.dornemex.eas.eclite.search.SearchWorker;

import java.util.List;

/**
 * 本类实现 SearchCallback 接口，在 UI 线程中处理搜索结果
 */
class SearchResultListener implements SearchWorker.SearchCallback{
    final SearchBaseFragment baseFragment;
    SearchResultListener(SearchBaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onResult(List<ChatSearchResult> searchResults, String input) {
        baseFragment.mListView.post(new SearchResultRunnable(this, input, searchResults));
    }
}
