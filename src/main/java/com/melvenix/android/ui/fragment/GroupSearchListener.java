/*
 * Forwards loader results and failures to SearchBaseFragment with the search type fixed at 4,
 * which SearchResultItemClickListener opens as a chat positioned at the matching message.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.ChatSearchResult;
import com.melvenix.android.util.MessageListLoader;

import java.util.List;

/**
 * 本类实现 ListCallback 接口，把类型 4 的结果转交给 SearchBaseFragment
 */
class GroupSearchListener implements MessageListLoader.ListCallback
{
    final SearchBaseFragment baseFragment;
    GroupSearchListener(SearchBaseFragment baseFragment)
    {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onLoaded(String input, List<ChatSearchResult> results, boolean hasMore)
    {
        baseFragment.onSearchResult(input, 4, results, hasMore);
    }

    @Override
    public void onFailed(String input)
    {
        baseFragment.onSearchFailed(4, input);
    }
}
