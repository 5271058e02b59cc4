package com.melvenix.android.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Reacts to the search box of the colleague search, the network list and the status/user search:
 * the network list filters as the user types; the two searches show their search button only
 * while there is text, and empty text clears the colleague results.
 */
class SearchTextWatcher implements TextWatcher {
    final ColleagueSearchFragmentActivity colleagueSearch;
    final NetworkAllFragment networkList;
    final SearchFragment search;

    SearchTextWatcher(ColleagueSearchFragmentActivity activity) {
        this.colleagueSearch = activity;
        this.networkList = null;
        this.search = null;
    }

    SearchTextWatcher(NetworkAllFragment activity) {
        this.colleagueSearch = null;
        this.networkList = activity;
        this.search = null;
    }

    SearchTextWatcher(SearchFragment activity) {
        this.colleagueSearch = null;
        this.networkList = null;
        this.search = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString().trim();
        if (networkList != null) {
            // An empty filter keeps every network.
            networkList.filterNetworks(content);
        } else if (colleagueSearch != null) {
            colleagueSearch.searchButton.setVisibility(content.length() > 0 ? View.VISIBLE : View.GONE);
            if (content.length() == 0 && colleagueSearch.resultList != null) {
                colleagueSearch.resultList.clear();
                colleagueSearch.fetchedResults = null;
                colleagueSearch.updateList(0);
            }
        } else if (search != null) {
            search.searchButton.setVisibility(content.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
