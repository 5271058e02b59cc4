/*
 * Network callback for loading a page of comments in a DiscussTaskFragment. On success, the JSON
 * array goes into a Holder whose selected flag carries the refresh value, and a CommentPageTask is
 * handed to AsyncExecutor's default executor. On failure, the panel stops loading with (true,
 * false).
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

class CommentPageLoadCallback implements ResponseCallback<JsonRequest> {
	final DiscussTaskFragment	fragment;
	final boolean				refresh;

	CommentPageLoadCallback(DiscussTaskFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(int flag, JsonRequest request) {
		DiscussTaskFragment.Holder holder = fragment.new Holder();
		holder.obj = request.jsonArray;
		holder.selected = refresh;
		AsyncExecutor.executeDefault(holder, new CommentPageTask(this));
	}

	@Override
	public void onFail(int flag, JsonRequest request, AbsException e) {
		fragment.messagePanel.stopLoading(true, false);
	}
}
