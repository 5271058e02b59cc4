/*
 * Closes the organisation navigation screen on tap by finishing the activity without setting a
 * result.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class NavOrgCloseClickListener implements View.OnClickListener {
	final XTNavOrgLastFragmentActivity activity;

	NavOrgCloseClickListener(XTNavOrgLastFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
