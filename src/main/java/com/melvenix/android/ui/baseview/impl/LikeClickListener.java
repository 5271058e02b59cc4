/*
 * Handles a like tap with an optimistic update. The button is locked, the icon, count and liked
 * flag are flipped, and then the matching like or unlike request is sent.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;

import com.melvenix.android.model.Status;
import com.melvenix.android.util.AnalyticsHelper;

class LikeClickListener implements View.OnClickListener {
	
	final TimelineStatusItemView view;
	final Status status;

	LikeClickListener(TimelineStatusItemView view, Status status) {
		this.view = view;
		this.status = status;
	}

	@Override  
	public void onClick(View v) {
		if (!status.isCanOperator()) {
			return;
		}
		// 设置点赞按钮暂时不可用
		view.holder.viewHolder.likeLayout.setEnabled(false);
		// Must run before sendLikeRequest, which picks like or unlike from the already-flipped
		// isLiked flag.
		view.updateLikeState(status, true);
		view.sendLikeRequest(status);
		AnalyticsHelper.logEvent(view.context, "status_approve");
	}
}
