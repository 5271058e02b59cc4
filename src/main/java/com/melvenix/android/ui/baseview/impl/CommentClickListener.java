/*
 * Decides where a tap on a timeline item's comment button leads: the comment editor through
 * openComment, or the status detail screen through ActivityNavigator.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.melvenix.android.model.Status;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.StringUtils3;

class CommentClickListener implements View.OnClickListener {
	
	final TimelineStatusItemView view;
	final Status status;

	CommentClickListener(TimelineStatusItemView view, Status status) {
		this.view = view;
		this.status = status;
	}

	@Override
	public void onClick(View v) {
		if (!status.isCanOperator()) {
			return;
		}
		// With counts hidden in an editable footer the editor always opens. Otherwise only a zero
		// comment count opens the editor: contentCount "0" opens it, while "5" opens the detail
		// screen with 2, where the relay button passes 1.
		if (!view.showCounts && !view.readOnly) {
			view.openComment(status);
		} else {
			if (StringUtils3.isZero(status.contentCount)) {
				view.openComment(status);
			} else {
				ActivityNavigator.openStatusDetail(view.context, status,
						2, view.timelineDao);
			}
		}
	}

}
