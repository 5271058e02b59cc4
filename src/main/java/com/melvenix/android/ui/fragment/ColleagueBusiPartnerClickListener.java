/*
 * Handles a tap on the business-partner entry of the colleague screen. It first sets the analytics
 * user identifier. When offline it shows a timeout toast; otherwise it opens the organisation
 * navigation with argument 1 and logs three events.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

class ColleagueBusiPartnerClickListener implements View.OnClickListener {
	final XTColleagueFragment fragment;

	ColleagueBusiPartnerClickListener(XTColleagueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.setUserIdentifier("contacts_busi_partner");
		// Offline taps log no events, so only the identifier set above is recorded.
		if(!NetworkStateReceiver.isNetworkConnected()) {
			ToastUtil.showShortToastRes(fragment.mActivity, R.string.error_socket_timeout_error);
		}else {
			fragment.openNavOrg(1);
			AnalyticsHelper.logEvent(fragment.mActivity,"contact_org_open");
			AnalyticsHelper.logEvent(fragment.mActivity,"contact_org");
			AnalyticsHelper.logEvent(fragment.mActivity,"contact_total");
		}
	}
}
