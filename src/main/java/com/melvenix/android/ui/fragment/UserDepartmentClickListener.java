/*
 * On tap, opens the organisation navigation for the shown department and type. The department
 * analytics event is logged whether or not navigation happened.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;

class UserDepartmentClickListener implements View.OnClickListener {
	final XTUserInfoFragmentActivity activity;
	final String department;
	final int type;

	UserDepartmentClickListener(XTUserInfoFragmentActivity activity,
			String department, int type) {
		this.activity = activity;
		this.department = department;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		// The empty string and the literal text "null" are skipped, but an actual null passes both
		// checks and is handed to openNavOrg.
		if (!"".equals(department) && !"null".equals(department)) {
			activity.openNavOrg(department, type);
		}

		AnalyticsHelper.logEvent(activity.activity, "contact_info_department");
	}
}
