/*
 * Handles the reply to a vote submission. Both outcomes reset the loading header hint, hide
 * loading and re-enable the list and the vote button. Success parses the returned vote, records
 * the user's chosen items, caches it and offers sharing. Failure changes the layout only when the
 * message says the vote has finished or was removed.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.Vote;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class VoteSubmitCallback implements ResponseCallback<FormPostRequest> {

	final VoteDetailActivity activity;

	VoteSubmitCallback(VoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int id, FormPostRequest request) {
		TextView hintText = (TextView) activity.loadingHeader.findViewById(R.id.hint_text);
		hintText.setText(activity.getResources().getString(R.string.updating_data));
		activity.setLoadingVisible(false);
		activity.voteListView.setEnabled(true);
		activity.voteButton.setEnabled(true);
		// If the JSON cannot be parsed, the exception is only printed: no success toast appears,
		// nothing is cached and activity.vote keeps its previous value.
		try {
			activity.vote = new Vote(request.jsonObject);
			activity.refreshLayout.setVisibility(View.VISIBLE);
			activity.setHeaderVisible(false);
			ToastUtils.showToastWithDuration(activity, activity.getResources().getString(R.string.vote_success), 1);
			// The chosen item ids are stored as the string form of selectedIds, and this happens
			// before cacheVote so the cached copy includes them.
			activity.vote.setOwnItemIdList(activity.selectedIds.toString());
			activity.cacheVote(activity.vote);
			activity.showNotification(activity.getResources().getString(R.string.vote_success));
			activity.showShareDialog();
		} catch (WeiboException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int id, FormPostRequest request, AbsException e) {
		// The branch is chosen by substring of the message. A message that matches neither branch
		// gets only the reset steps below.
		if (e.getMessage().indexOf(activity.getResources().getString(R.string.finished)) > -1) {
			ToastUtils.showToastWithDuration(activity, activity.getResources().getString(R.string.vote_finished), 1);
			activity.bottomLayout.setVisibility(View.GONE);
			// Setting end to true before cacheVote and refreshVoteView makes both of them see the
			// vote as ended.
			activity.vote.end = true;
			activity.cacheVote(activity.vote);
			activity.refreshVoteView();
		} else if (e.getMessage().indexOf("404") > -1) {
			ToastUtils.showToastWithDuration(activity, activity.getResources().getString(R.string.vote_deleted), 1);
			activity.backPicLayout.setVisibility(View.VISIBLE);
			activity.bodyLayout.setVisibility(View.GONE);
			activity.bottomLayout.setVisibility(View.GONE);
			activity.cacheVote(activity.vote);
		}
		TextView hintText = (TextView) activity.loadingHeader.findViewById(R.id.hint_text);
		hintText.setText(activity.getResources().getString(R.string.updating_data));
		activity.setLoadingVisible(false);
		activity.voteListView.setEnabled(true);
		activity.voteButton.setEnabled(true);
	}

}
