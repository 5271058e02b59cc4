/*
 * Opens the search page for one search result. The holder, result and search key are fixed when
 * the listener is built, so each row needs its own instance.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.model.ChatSearchResult;

class PersonClickListener implements View.OnClickListener {
    final SearchResultHolder adapter;
    final ChatSearchResult contact;
    final String searchKey;

    PersonClickListener(SearchResultHolder adapt, ChatSearchResult p, String key) {
        adapter = adapt;
        contact = p;
        searchKey = key;
    }

    public void onClick(View v) {
        adapter.openSearchPage(contact, searchKey);
    }
}
