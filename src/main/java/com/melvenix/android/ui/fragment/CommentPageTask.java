/*
 * Task for a page of comments. It turns the page's JSON into Comment objects, merges them into the
 * fragment's message list, and then settles the panel's loading state and the reply count. run,
 * success and fail each cast the Holder and forward it to loadComments, handleLoadSuccess and
 * handleLoadFailure. Whether the page was a refresh is read from the parent callback.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.Comment;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.util.List;

import org.json.JSONArray;

class CommentPageTask extends AsyncExecutor.Callback {
	final CommentPageLoadCallback	parent;

	CommentPageTask(CommentPageLoadCallback parent) {
		this.parent = parent;
	}

	public void handleLoadSuccess(DiscussTaskFragment.Holder holder) {
		// A refresh page calls stopLoading with (true, false). An older page calls it with
		// (false, true).
		if (parent.refresh) {
			parent.fragment.messagePanel.stopLoading(true, false);
		} else {
			parent.fragment.messagePanel.stopLoading(false, true);
		}
		parent.fragment.updateReplyCount();
	}

	public void handleLoadFailure(DiscussTaskFragment.Holder holder, AbsException e) {

	}

	public void loadComments(DiscussTaskFragment.Holder holder) throws AbsException {
		try {
			List<Comment> comments = Comment
			        .constructComments((JSONArray) holder.obj);
			if (comments.size() > 0) {
				// Merges with false as the third argument; CommentRefreshTask passes true for the
				// same call.
				parent.fragment.refreshMessageList(comments, null, false);
			}
			// A full page of exactly 20 comments means more may follow. For example, 20 sets
			// hasMore to true, while 7 or an empty page sets it to false.
			parent.fragment.messagePanel.setHasMore(comments.size() == 20);
		} catch (WeiboException e) {
			// The parse exception is rethrown unchanged, so run ends with it.
			throw e;
		}
	}

	@Override
	public void fail(Object o, AbsException e) {
		handleLoadFailure((DiscussTaskFragment.Holder) o, e);
	}

	@Override
	public void run(Object o) throws AbsException {
		loadComments((DiscussTaskFragment.Holder) o);
	}

	@Override
	public void success(Object o) {
		handleLoadSuccess((DiscussTaskFragment.Holder) o);
	}
}
