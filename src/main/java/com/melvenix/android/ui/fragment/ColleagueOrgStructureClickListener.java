/*
 * Handles a tap on the organisation-structure entry. After setting the analytics identifier it
 * shows a timeout toast when offline; otherwise it opens the organisation navigation with argument
 * 0 and logs three events.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

class ColleagueOrgStructureClickListener implements View.OnClickListener {
	final XTColleagueFragment fragment;

	ColleagueOrgStructureClickListener(XTColleagueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.setUserIdentifier("contacts_org_structure");
		if(!NetworkStateReceiver.isNetworkConnected()) {
			ToastUtil.showShortToastRes(fragment.mActivity, R.string.error_socket_timeout_error);
		}else {
			// Argument 0 here differs from the business-partner listener, which passes 1 to the
			// same openNavOrg.
			fragment.openNavOrg(0);
			AnalyticsHelper.logEvent(fragment.mActivity,"contact_org_open");
			AnalyticsHelper.logEvent(fragment.mActivity,"contact_org");
			AnalyticsHelper.logEvent(fragment.mActivity,"contact_total");
		}
	}
}
