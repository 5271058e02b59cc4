/*
 * Opens TopicRecentlyActivity from the discover screen. The user identifier find_topic is set
 * first. If checkPermissionOrPrompt returns false the click ends there; otherwise the activity
 * starts and discover_topic is logged.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.melvenix.android.ui.activity.TopicRecentlyActivity;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoginFlowUtil;

class TopicClickListener implements OnClickListener {
	final DiscoverFragment	fragment;

	TopicClickListener(DiscoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.setUserIdentifier("find_topic");
		if (!LoginFlowUtil.getInstance().checkPermissionOrPrompt(
		        fragment.mActivity, true))
			return;

		Intent intent = new Intent(fragment.getActivity(),
		        TopicRecentlyActivity.class);
		fragment.startActivity(intent);
		AnalyticsHelper.logEvent(fragment.mActivity, "discover_topic");
	}
}
