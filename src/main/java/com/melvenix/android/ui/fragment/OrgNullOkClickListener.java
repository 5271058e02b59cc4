/*
 * Sets RESULT_OK on XTColleagueOrgNullActivity and then finishes it, so the caller sees the
 * confirmation once the activity closes.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.view.View;

class OrgNullOkClickListener implements View.OnClickListener {
	final XTColleagueOrgNullActivity activity;

	OrgNullOkClickListener(XTColleagueOrgNullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
