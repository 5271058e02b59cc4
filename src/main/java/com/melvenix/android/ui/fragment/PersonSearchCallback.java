/*
 * Turns a person search response into type 0 ChatSearchResult rows, replaces the adapter contents
 * with them and caps their number at searchLimit. Afterwards the keyword is saved as searchKeyword
 * and onSearchSubmit is called, so the fragment sees the new keyword only once the rows are
 * loaded.
 */
package com.melvenix.android.ui.fragment;

import android.util.Log;

import com.melvenix.android.model.ChatSearchResult;
import com.melvenix.android.util.StringUtils3;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.search.ContactSummary;
import com.dornemex.eas.eclite.message.PersonSearchResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理人员搜索返回的结果，超出上限时截断并标记最后一项
 */
class PersonSearchCallback extends ResultCallback<BaseResponse2>
{
    final String keyword;
    final SearchBaseFragment baseFragment;


    PersonSearchCallback (SearchBaseFragment baseFragment, String keyword)
    {
        this.baseFragment = baseFragment;
        this.keyword = keyword;
    }

    @Override
    public void callback(BaseResponse2 data)
    {
        Log.e("OrgSerchPersonResponse", "OrgSerchPersonResponse");
        PersonSearchResponse personSearchResponse = (PersonSearchResponse) data;
        List<Object> personObjList = personSearchResponse.getPersonList();
        // The adapter is reset before the response is read, so a null or empty person list still
        // clears earlier results.
        baseFragment. searchAdapter.reset();
        ArrayList<ChatSearchResult> searchResults = new ArrayList<>();
        if(personObjList!=null && personObjList.size()>0){
            for(int i=0;i<personObjList.size();i++){
                ChatSearchResult searchResult = new ChatSearchResult();
                searchResult.searchType = 0;
                searchResult.person = (PersonDetail) personObjList.get(i);
                Integer integer[] = new Integer[0];
                // The summary gets the index in the raw response list, so entries skipped for a
                // null person leave gaps in these indices.
                searchResult.t9SearchResult = new ContactSummary(keyword, i, integer);
                if(searchResult.person != null){
                    searchResults.add(searchResult);
                    // With searchLimit 3 the threshold is 4: once hasMinSize holds for the list at
                    // that size, the fourth row is removed, the third is flagged ifNextUpToLimit
                    // and the loop stops. A searchLimit of 0 or below is passed unchanged.
                    if(StringUtils3.hasMinSize(searchResults,baseFragment.searchLimit>0?baseFragment.searchLimit+1:baseFragment.searchLimit)){
                        searchResults.remove(searchResults.size()-1);
                        ChatSearchResult temp = searchResults.get(searchResults.size()-1);
                        temp.ifNextUpToLimit = true;
                        searchResults.set(searchResults.size() - 1, temp);
                        break;
                    }
                }
            }
        }
        baseFragment. searchAdapter.setHighlightKeyword(keyword);
        baseFragment. searchAdapter.appendData(searchResults);
        baseFragment.searchKeyword = keyword;
        baseFragment. onSearchSubmit(keyword);
    }
}
