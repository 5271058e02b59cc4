package com.melvenix.android.ui.activity;

import android.os.AsyncTask;

import com.melvenix.android.model.Vote;

/**
 * Writes the given Vote through the activity's vote DAO on AsyncTask's background thread; the vote
 * is captured at construction, not read from the activity.
 */
class VoteSaveTask extends AsyncTask<Void, Void, Void> {

	final VoteDetailActivity activity;
	final Vote vote;

	VoteSaveTask(VoteDetailActivity activity, Vote vote) {
		this.activity = activity;
		this.vote = vote;
	}

	@Override
	protected Void doInBackground(Void... params) {
		activity.voteDao.saveVote(vote);
		return null;
	}

}
