/*
 * Task for a comment refresh. It parses the JSON array from the Holder, merges any new comments
 * into the fragment's message list, and then settles the message panel and the reply count. run,
 * success and fail each cast the Holder and forward it to loadComments, handleRefreshSuccess and
 * handleRefreshFailure.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.Comment;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.util.List;

import org.json.JSONArray;

class CommentRefreshTask extends AsyncExecutor.Callback {
	final CommentLoadCallback	parent;

	CommentRefreshTask(CommentLoadCallback parent) {
		this.parent = parent;
	}

	public void handleRefreshSuccess(DiscussTaskFragment.Holder holder) {
		// holder.selected is set in loadComments only when the merge changed the map. In that case
		// completeLoad gets the negated refresh flag; otherwise loading just stops.
		if (holder.selected) {
			parent.fragment.messagePanel.completeLoad(!parent.refresh);
		} else {
			parent.fragment.messagePanel.stopLoading(false, false);
		}
		parent.fragment.updateReplyCount();
	}

	public void handleRefreshFailure(DiscussTaskFragment.Holder holder, AbsException e) {
		parent.fragment.messagePanel.stopLoading(false, false);
	}

	public void loadComments(DiscussTaskFragment.Holder holder) throws AbsException {
		try {
			List<Comment> comments = Comment
			        .constructComments((JSONArray) holder.obj);
			// A null or empty result leaves holder.selected unchanged and the list untouched.
			if (comments != null && comments.size() > 0) {
				// The map size and the at-bottom state are captured before the merge, so they
				// describe the list as it was. For example, 10 entries growing to 12 while the
				// panel was at the bottom sets selected to true.
				int size = parent.fragment.messageMap.size();
				boolean selected = parent.fragment.messagePanel.isAtBottom();
				parent.fragment.refreshMessageList(comments, null, true);
				if (size != parent.fragment.messageMap.size()) {
					holder.selected = selected;
				}
			}
		} catch (WeiboException e) {
			throw e;
		}
	}

	@Override
	public void fail(Object o, AbsException e) {
		handleRefreshFailure((DiscussTaskFragment.Holder) o, e);
	}

	@Override
	public void run(Object o) throws AbsException {
		loadComments((DiscussTaskFragment.Holder) o);
	}

	@Override
	public void success(Object o) {
		handleRefreshSuccess((DiscussTaskFragment.Holder) o);
	}
}
