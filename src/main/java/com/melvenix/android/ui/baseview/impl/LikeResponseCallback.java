/*
 * Receives the result of a like or unlike request and settles the footer. LikeResponseCallback and
 * LikeUpdateTask share the status and item they hold. Success persists the state through
 * LikeUpdateTask, and failure undoes the optimistic flip. Both paths re-enable the like button
 * that LikeClickListener disabled.
 */
package com.melvenix.android.ui.baseview.impl;

import com.melvenix.android.model.Status;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.Logger;

/**
 * Holds the item view and the status so the UI and the stored state can be updated once the
 * network answers.
 */
class LikeResponseCallback implements ResponseCallback<FormPostRequest> {

	final TimelineStatusItemView timelineItem;
	final Status status;
	
	LikeResponseCallback(TimelineStatusItemView timelineItem, Status status) {
		this.timelineItem = timelineItem;
		this.status = status;
	}
	
	@Override
	public void onSuccess(int indentify, FormPostRequest m) {
		String result = m.jsonObject.toString();
		Logger.logInfoWithTag("Like", "commitLike onSuccess == " + result);
		
		// 服务器返回失败
		if (result != null && result.contains("\"result\":false")) {
			// 刷新点赞显示
			timelineItem.updateLikeState(status, false);
		}
		// Reached whether or not the server reported "result":false. A false result only redraws
		// the icon and count text from the current flag (update false), so the flipped flag is
		// what gets persisted.
		AsyncTaskUtils.executeTask(new LikeUpdateTask(this));
		timelineItem.holder.viewHolder.likeLayout.setEnabled(true);
	}

	@Override
	public void onFailure(int indentify, FormPostRequest m, AbsException e) {
		Logger.logInfoWithTag("Like", "commitLike onFail == " + e.msg);
		// Passing true flips isLiked and the count back, undoing the change made by
		// LikeClickListener; for example a count of 4 returns to 3.
		timelineItem.updateLikeState(status, true);
		timelineItem.holder.viewHolder.likeLayout.setEnabled(true);
	}
}
