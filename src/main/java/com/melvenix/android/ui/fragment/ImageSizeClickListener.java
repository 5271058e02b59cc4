/*
 * Click handler that picks a hot topic by the fragment's first column width. A width above 480
 * opens topic 3; otherwise, or with no widths, topic 2 opens. For example, 720 opens 3 and 480
 * opens 2.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.melvenix.android.settings.UserPrefs;

class ImageSizeClickListener implements OnClickListener {
	final DiscoverFragment	fragment;

	ImageSizeClickListener(DiscoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void onClick( final View v ) {
		if (fragment.columnWidths != null && fragment.columnWidths[0] > 480) {
			fragment.openTopic(UserPrefs.getHotTopic3());
		} else {
			fragment.openTopic(UserPrefs.getHotTopic2());
		}
    }
}
