/*
 * Shows the reply to a server person search sent by ContactsSelectSearchActionListener. A
 * non-empty result prepares the activity, caches every person and fills the search list. A null or
 * empty result hides the list and shows the no-result text instead.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.message.PersonSearchResponse;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

import java.util.List;

class SearchResultCallback extends ResultCallback<BaseResponse2> {

  /**
   * The activity is reached only through this listener's activity field.
   */
  final ContactsSelectSearchActionListener parentListener;

  SearchResultCallback(ContactsSelectSearchActionListener listener) {
    this.parentListener = listener;
  }

  @Override
  public void callback(BaseResponse2 response) {
    PersonSearchResponse searchResponse = (PersonSearchResponse) response;
    List<PersonDetail> persons = (List) searchResponse.getPersonList();
    if (persons != null && persons.size() > 0) {
      // prepareSearchResults runs before the adapter gets the list. Caching first means these
      // persons can later be found locally.
      parentListener.activity.prepareSearchResults();
      PersonCacheItem.insertOrUpdate(persons);
      parentListener.activity.searchAdapter.setData(persons);
      parentListener.activity.searchListView.setVisibility(View.VISIBLE);
      parentListener.activity.noResultText.setVisibility(View.GONE);
    } else {
      parentListener.activity.searchListView.setVisibility(View.GONE);
      parentListener.activity.noResultText.setVisibility(View.VISIBLE);
    }
  }
}
