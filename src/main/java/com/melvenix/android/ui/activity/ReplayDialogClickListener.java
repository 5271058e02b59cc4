/*
 * Closes the replay dialog and resumes playback if the activity marked that it should continue
 * after the dialog.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.view.View;

class ReplayDialogClickListener implements DialogInterface.OnClickListener{
	final CompleteVideoActivity activity;

	 ReplayDialogClickListener(CompleteVideoActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.replayDialog.dismiss();
		// Resuming restarts the video, posts the progress runnable again and hides the play
		// button. When the flag is false, only the dialog closes.
		if(activity.resumeAfterDialog) {
			activity.videoView.start();
			activity.handler.post(activity.progressRunnable);
			activity.playButton.setVisibility(View.GONE);
		}
	}

}
