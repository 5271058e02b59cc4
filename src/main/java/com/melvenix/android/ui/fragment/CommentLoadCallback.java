/*
 * Network callback for a comment refresh request of a DiscussTaskFragment. On success, the
 * returned JSON array is wrapped in a fragment Holder and handed with a CommentRefreshTask to
 * AsyncExecutor's default executor. On failure, the message panel stops loading with both flags
 * false.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

class CommentLoadCallback implements ResponseCallback<JsonRequest> {
	final DiscussTaskFragment	fragment;
	final boolean				refresh;

	CommentLoadCallback(DiscussTaskFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(int flag, JsonRequest request) {
		DiscussTaskFragment.Holder holder = fragment.new Holder();
		holder.obj = request.jsonArray;
		AsyncExecutor.executeDefault(holder, new CommentRefreshTask(this));
	}

	@Override
	public void onFail(int flag, JsonRequest request, AbsException e) {
		fragment.messagePanel.stopLoading(false, false);
	}
}
