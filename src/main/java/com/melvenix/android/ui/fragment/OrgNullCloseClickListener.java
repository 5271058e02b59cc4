/*
 * Finishes XTColleagueOrgNullActivity on tap without setting a result.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class OrgNullCloseClickListener implements View.OnClickListener {
	final XTColleagueOrgNullActivity activity;

	OrgNullCloseClickListener(XTColleagueOrgNullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
