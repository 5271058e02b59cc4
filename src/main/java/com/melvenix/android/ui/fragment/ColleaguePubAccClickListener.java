/*
 * Opens the public subscription list from the colleague screen. It sets the analytics identifier
 * before opening and logs three events afterwards; no network check is done.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;

class ColleaguePubAccClickListener implements View.OnClickListener {
	final XTColleagueFragment fragment;

	ColleaguePubAccClickListener(XTColleagueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.setUserIdentifier("contact_pubacc_count");
		fragment.openPublicSubscription();
		AnalyticsHelper.logEvent(fragment.mActivity,"contact_pubacc_open");
		AnalyticsHelper.logEvent(fragment.mActivity,"contact_public");
		AnalyticsHelper.logEvent(fragment.mActivity,"contact_total");
	}
}
