/*
 * Opens MyGroupListFragmentActivity from the discover screen. The user identifier find_grp is set
 * before the permission check. If checkPermissionOrPrompt returns false, nothing else happens.
 * Otherwise the group status count is reset to 0, the activity starts, and discover_group is
 * logged.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoginFlowUtil;

class GroupClickListener implements OnClickListener {
	   final DiscoverFragment fragment;

	   GroupClickListener( DiscoverFragment fragment ) {
	    this.fragment = fragment;
	   }

	public void onClick(View v) {
		AnalyticsHelper.setUserIdentifier("find_grp");
	    if (!LoginFlowUtil.getInstance().checkPermissionOrPrompt(fragment.mActivity, true))
	    	return;
	    AppSession.getContacts().setGroup_statuses_count(0l);
	    Intent intent = new Intent(fragment.getActivity(), 	MyGroupListFragmentActivity.class);
	        fragment.startActivity(intent);
	    AnalyticsHelper.logEvent(fragment.mActivity, "discover_group");
	}
	  }
