/*
 * Opens the add-contact screen from the important-group entry. It sets the analytics user
 * identifier first and logs three events once the screen is opened; no network check is done.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;

class ColleagueImportantGroupClickListener implements View.OnClickListener {
	final XTColleagueFragment fragment;

	ColleagueImportantGroupClickListener(XTColleagueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.setUserIdentifier("contacts_important_grp");
		fragment.openAddContact();
		AnalyticsHelper.logEvent(fragment.mActivity,"contact_muiltsession_open");
		AnalyticsHelper.logEvent(fragment.mActivity,"contact_muiltsession");
		AnalyticsHelper.logEvent(fragment.mActivity,"contact_total");
	}
}
