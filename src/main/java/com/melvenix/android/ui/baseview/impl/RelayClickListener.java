/*
 * Decides where a tap on a timeline item's relay button leads: the relay editor through openRelay,
 * or the status detail screen.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.melvenix.android.model.Status;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.StringUtils3;

class RelayClickListener implements View.OnClickListener {
	
	final TimelineStatusItemView view;
	final Status status;
	
	RelayClickListener(TimelineStatusItemView view, Status status) {
		this.view = view;
		this.status = status;
	}

	@Override  
	public void onClick(View v) {
		if (!status.isCanOperator()) {
			return;
		}
		// Unlike the comment button, showCounts is not consulted. Outside read-only mode the
		// editor always opens. In read-only mode a zero post count opens the editor and a nonzero
		// count opens the detail with 1.
		if (!view.readOnly) {
			view.openRelay(status);
		}else {
			if(StringUtils3.isZero(status.postCount)) {
				view.openRelay(status);
			}else {
				ActivityNavigator.openStatusDetail(view.context, status,
						1, view.timelineDao);
			}
		
		}
	}

}
