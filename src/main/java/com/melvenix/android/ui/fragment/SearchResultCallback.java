/*
 * Handles a person search response by appending its people as type 0 rows, without clearing the
 * adapter, through a runnable posted to the list view. When both enableSearchHint and
 * allowPersonSearch are set, the keyword is then submitted whether or not the request succeeded.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.model.ChatSearchResult;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.search.ContactSummary;
import com.dornemex.eas.eclite.message.PersonSearchResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求成功时把人员搜索结果放到列表中
 */
class SearchResultCallback extends ResultCallback<BaseResponse2>
{
    final String keyword;
    final SearchBaseFragment baseFragment;


    SearchResultCallback(SearchBaseFragment baseFragment, String keyword)
    {
        this.baseFragment = baseFragment;
        this.keyword = keyword;
    }

    @Override
    public void callback(BaseResponse2 data)
    {
        // A failed response adds nothing but still reaches the submit step below.
        if (data.isSuccessful())
        {
            PersonSearchResponse personSearchResponse = (PersonSearchResponse) data;
            List<Object> personObjList = personSearchResponse.getPersonList();
            ArrayList<ChatSearchResult> searchResults = new ArrayList<>();
            if (personObjList != null && personObjList.size() > 0)
            {
                for (int i = 0; i < personObjList.size(); i++)
                {
                    ChatSearchResult searchResult = new ChatSearchResult();
                    searchResult.searchType = 0;
                    searchResult.person = (PersonDetail)personObjList.get(i);
                    Integer integer[] = new Integer[0];
                    searchResult.t9SearchResult = new ContactSummary(keyword, i, integer);
                    // Null people are dropped, while the summary index still counts them.
                    if (searchResult.person != null)
                    {
                        searchResults.add(searchResult);
                    }
                }
                // A non-empty person list makes the list visible even if every person in it was
                // null and nothing gets appended.
                baseFragment. mListView.setVisibility(View.VISIBLE);
                // The append is posted, so it runs on the list view's UI thread after the current
                // message.
                baseFragment.mListView.post(new UpdateListRunnable(this, searchResults));
            }
        }
        if (baseFragment.enableSearchHint && baseFragment.allowPersonSearch)
        {
            baseFragment. onSearchSubmit(keyword);
        }
    }
}
