/*
 * Click handler that opens the second hot topic stored in UserPrefs through the DiscoverFragment's
 * openTopic, with no login check and no analytics.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.melvenix.android.settings.UserPrefs;

class CompactLayoutClickListener implements OnClickListener {
	final DiscoverFragment	fragment;

	CompactLayoutClickListener(DiscoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void onClick( final View v ) {
		fragment.openTopic(UserPrefs.getHotTopic2());
    }
}
