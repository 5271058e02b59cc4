/*
 * Opens search from the colleague screen, setting the analytics identifier before search opens and
 * logging the search and total events after it.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;

class ColleagueSearchClickListener implements View.OnClickListener {
	final XTColleagueFragment fragment;

	ColleagueSearchClickListener(XTColleagueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.setUserIdentifier("contacts_search");
		fragment.openSearch();
		AnalyticsHelper.logEvent(fragment.mActivity,"contact_search");
		AnalyticsHelper.logEvent(fragment.mActivity,"contact_total");
	}
}
