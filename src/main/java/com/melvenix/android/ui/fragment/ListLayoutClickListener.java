/*
 * Click handler that opens the first hot topic stored in UserPrefs through
 * DiscoverFragment.openTopic, with no login check.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.melvenix.android.settings.UserPrefs;

class ListLayoutClickListener implements OnClickListener {
	final DiscoverFragment	fragment;

	ListLayoutClickListener(DiscoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void onClick( final View v ) {
		fragment.openTopic(UserPrefs.getHotTopic1());
    }
}
