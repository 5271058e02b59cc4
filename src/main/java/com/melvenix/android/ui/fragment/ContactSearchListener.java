/*
 * Forwards a message list loader's results or failure to SearchBaseFragment, tagged with the
 * fragment's search type.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.ChatSearchResult;
import com.melvenix.android.util.MessageListLoader;

import java.util.List;

/**
 * 本类实现 ListCallback 接口，把当前搜索类型的结果转交给 SearchBaseFragment
 */
class ContactSearchListener implements MessageListLoader.ListCallback {
    final SearchBaseFragment baseFragment;
    ContactSearchListener(SearchBaseFragment baseFragment)    {
        this.baseFragment = baseFragment;
    }
    @Override
    public void onLoaded(String input, List<ChatSearchResult> results, boolean hasMore) {
        // searchType is read when this callback fires, not when the search began, so a type change
        // in between tags these results with the new type.
        baseFragment. onSearchResult(input, baseFragment. searchType, results, hasMore);
    }

    @Override
    public void onFailed(String input) {
        baseFragment.onSearchFailed(baseFragment.searchType, input);
    }
}
