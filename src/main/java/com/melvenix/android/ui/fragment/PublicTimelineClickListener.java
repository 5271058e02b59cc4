/*
 * Opens the public timeline from the discover screen. Once checkPermissionOrPrompt passes, the
 * public status count is reset to 0, the fragment opens the timeline named by
 * TimelineType.publicTimeline, and discover_status is logged. A failed check stops before any of
 * these steps.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.melvenix.android.base2.TimelineType;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoginFlowUtil;

class PublicTimelineClickListener implements OnClickListener {
	final DiscoverFragment	fragment;

	PublicTimelineClickListener(DiscoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void onClick( final View v ) {
		if (!LoginFlowUtil.getInstance().checkPermissionOrPrompt(fragment.mActivity, true)) {
			return;
		}
		AppSession.getContacts().setPublic_statuses(0l);
		fragment.openTimeline(TimelineType.publicTimeline.name());
		AnalyticsHelper.logEvent(fragment.mActivity, "discover_status");
    }
}
