/*
 * On tap, an admin is sent to the admin light app through hostActivity, while any other user just
 * has this activity finished.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

class OrgNullActionClickListener implements View.OnClickListener {
	final XTColleagueOrgNullActivity activity;

	OrgNullActionClickListener(XTColleagueOrgNullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isAdmin) {
			LightAppLauncher.openAdminApp(activity.hostActivity);
		} else {
			activity.finish();
		}
	}
}
