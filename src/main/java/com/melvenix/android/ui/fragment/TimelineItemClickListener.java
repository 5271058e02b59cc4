/*
 * Opens the status detail screen for a tapped timeline row.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.util.ActivityNavigator;

class TimelineItemClickListener implements AdapterView.OnItemClickListener {

	final UserInfoTimelineFragment fragment;

	TimelineItemClickListener(UserInfoTimelineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is shifted down by one to index timelineItems. For example, a tap at
		// position 3 opens timelineItems.get(2).
		ActivityNavigator.openStatusDetail(fragment.getActivity(),
				fragment.timelineItems.get(position - 1), 0, null);
	}
}
