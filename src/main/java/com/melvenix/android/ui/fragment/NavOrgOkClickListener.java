/*
 * Confirms the organisation navigation screen: the result is set to RESULT_OK before finish so
 * that the caller receives it.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.view.View;

class NavOrgOkClickListener implements View.OnClickListener {
	final XTNavOrgLastFragmentActivity activity;

	NavOrgOkClickListener(XTNavOrgLastFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
