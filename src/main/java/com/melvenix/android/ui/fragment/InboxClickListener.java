/*
 * Opens InboxFragmentActivity from the discover screen after the permission check. The identifier
 * find_mention_reply is set even when the check fails. On success, the inbox count is cleared to 0
 * before the activity starts, and discover_inbox is logged last.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoginFlowUtil;

class InboxClickListener implements OnClickListener {
	final DiscoverFragment	fragment;

	InboxClickListener(DiscoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void onClick( final View v ) {
		AnalyticsHelper.setUserIdentifier("find_mention_reply");
		if (!LoginFlowUtil.getInstance().checkPermissionOrPrompt(
		        fragment.mActivity, true)) {
			return;
		}
		AppSession.getContacts().setInbox_count(0l);

		Intent intent = new Intent(fragment.getActivity(),
		        InboxFragmentActivity.class);
		fragment.startActivity(intent);
		AnalyticsHelper.logEvent(fragment.mActivity, "discover_inbox");
    }
}
