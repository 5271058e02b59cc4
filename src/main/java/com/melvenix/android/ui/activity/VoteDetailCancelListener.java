/*
 * Dialog button handler that cancels the dialog and then asks the vote detail activity to refresh
 * its vote list.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class VoteDetailCancelListener implements DialogInterface.OnClickListener {

	final VoteDetailActivity activity;

	VoteDetailCancelListener(VoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.refreshVoteList();
	}

}
