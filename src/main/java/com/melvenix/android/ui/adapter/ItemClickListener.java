/*
 * Passes a click to SearchResultHolder.openSearchPage with the search result and the text captured
 * when this listener was created.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.model.ChatSearchResult;

class ItemClickListener implements View.OnClickListener {
	final SearchResultHolder outerAdapter;
	final ChatSearchResult checkinItem;
	final String text;

	ItemClickListener(SearchResultHolder outerAdapter,
			ChatSearchResult checkinItem, String text) {
		this.outerAdapter = outerAdapter;
		this.checkinItem = checkinItem;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		outerAdapter.openSearchPage(checkinItem, text);
	}
}
