/*
 * Passes a tap on the contacts entry to ActivityNavigator.checkAdminInvitation, along with the
 * fragment's R.string.tongxunlu text.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.client.R;

class ColleagueContactsClickListener implements
		View.OnClickListener {
	final XTColleagueFragment fragment;

	ColleagueContactsClickListener(XTColleagueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.checkAdminInvitation(fragment.mActivity, fragment.getString(R.string.tongxunlu));
	}
}
