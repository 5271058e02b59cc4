/*
 * Search fragment that runs the base class's per-category loading on each keystroke only in
 * default mode, and passes submitted keywords to the SearchManager.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;

public class SearchCommonFragment extends SearchBaseFragment {

	@Override
	protected void onSearchInput(String keyword) {
		super.onSearchInput(keyword);
		if (defaultMode) {
			loadSearchResults(keyword);
		}
	}

	@Override
	protected void onSearchSubmit(String keyword) {
		super.onSearchSubmit(keyword);

		searchManager.search(keyword);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
