package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.melvenix.android.model.Status;

/**
 * Opens the map at the status's coordinates, with featureName as the address.
 */
class LocationClickListener2 implements View.OnClickListener {
	final TimelineItemView owner;
	final Status timelineItem;

	LocationClickListener2(TimelineItemView owner, Status timelineItem) {
		this.owner = owner;
		this.timelineItem = timelineItem;
	}

	@Override
	public void onClick(View v) {
		owner.openMap(timelineItem.latitude, timelineItem.longitude,
				timelineItem.featureName);
	}

}
