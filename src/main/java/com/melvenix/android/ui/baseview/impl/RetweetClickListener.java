/*
 * Opens the status detail screen for the post that a timeline item forwards, using the owner's
 * context and DAO.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.melvenix.android.model.Status;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class RetweetClickListener implements View.OnClickListener {
	final TimelineItemView owner;
	final Status timelineItem;

	RetweetClickListener(TimelineItemView owner, Status timelineItem) {
		this.owner = owner;
		this.timelineItem = timelineItem;
	}

	@Override
	public void onClick(View v) {

		// A click on a forwarded post whose id is null or blank does nothing.
		if (!StringUtil.isNullOrBlank(timelineItem.retweeted_status.getId())) {
			ActivityNavigator.openStatusDetail(owner.context,
					timelineItem.retweeted_status, 0, owner.timelineDao);
		}

	}
}
