/*
 * Forwards loader results and failures to SearchBaseFragment with the search type fixed at 5,
 * which SearchResultItemClickListener opens as a file preview that also carries the sender id.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.ChatSearchResult;
import com.melvenix.android.util.MessageListLoader;

import java.util.List;

/**
 * 本类实现 ListCallback 接口，把文件搜索（类型 5）的结果转交给 SearchBaseFragment
 */
class FileSearchListener implements MessageListLoader.ListCallback
{
    final SearchBaseFragment baseFragment;
    FileSearchListener(SearchBaseFragment baseFragment)
    {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onLoaded(String input, List<ChatSearchResult> results, boolean hasMore)
    {
        baseFragment.onSearchResult(input, 5, results, hasMore);
    }

    @Override
    public void onFailed(String input)
    {
        baseFragment.onSearchFailed(5, input);
    }
}
