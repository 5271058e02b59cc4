/*
 * Cancels the dialog, then asks the vote activity to request the vote status and only after that
 * to refresh the vote list.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class VoteDetailCancelResetListener implements DialogInterface.OnClickListener {

	final VoteDetailActivity activity;

	VoteDetailCancelResetListener(VoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.requestVoteStatus();
		activity.refreshVoteList();
	}

}
