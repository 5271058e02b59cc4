/*
 * Handles the response to the request that loads a vote's details. Success re-enables the vote
 * controls, hides the loading views, parses the JSON into a new Vote, shows and refreshes the body
 * and caches the vote. Failure picks a layout from text found in the error message.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.Vote;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class VoteDetailLoadCallback implements ResponseCallback<JsonRequest> {

	final VoteDetailActivity activity;

	VoteDetailLoadCallback(VoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int id, JsonRequest request) {
		activity.voteButton.setEnabled(true);
		activity.voteListView.setEnabled(true);
		activity.setLoadingVisible(false);
		activity.firstLoadingLayout.setVisibility(View.GONE);
		try {
			// If parsing throws, activity.vote keeps its previous value, the body visibility and
			// the cache are left untouched, and only the timeout toast is shown.
			activity.vote = new Vote(request.jsonObject);
			activity.bodyLayout.setVisibility(View.VISIBLE);
			activity.refreshVoteView();
			activity.cacheVote(activity.vote);
		} catch (WeiboException e) {
			e.printStackTrace();
			ToastUtils.showToastWithDuration(activity.mContext, activity.getResources().getString(R.string.net_connect_timeout), 0);
		}
	}

	@Override
	public void onFailure(int id, JsonRequest request, AbsException e) {
		// The message is matched by substring, first against the localized finished text and then
		// against 404, so a message containing both takes the first branch.
		if (e.getMessage().indexOf(activity.getResources().getString(R.string.finished)) > -1) {
			activity.refreshVoteView();
		} else if (e.getMessage().indexOf("404") > -1) {
			activity.backPicLayout.setVisibility(View.VISIBLE);
			activity.bodyLayout.setVisibility(View.GONE);
			activity.bottomLayout.setVisibility(View.GONE);
			// The vote can still be null here if no load ever succeeded, so caching is skipped in
			// that case.
			if (activity.vote != null) {
				activity.cacheVote(activity.vote);
			}
		} else {
			ToastUtils.showToastWithDuration(activity.mContext, activity.getResources().getString(R.string.net_connect_timeout), 0);
		}
		// The controls are re-enabled after every branch, including the timeout toast branch.
		activity.voteButton.setEnabled(true);
		activity.voteListView.setEnabled(true);
		activity.setLoadingVisible(false);
	}

}
