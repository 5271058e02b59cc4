/*
 * Reports merge progress back to MakevideoBasicActivity. Start raises sending so further send taps
 * are ignored, and a successful finish hands the merged file to finishWithResult.
 */
package com.melvenix.android.ui.vedio.recordvedio;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;

class ActivityMergeListener extends VideoMerger {

	final MakevideoBasicActivity activity;

	ActivityMergeListener(MakevideoBasicActivity activity, File recordFile,
			Activity context) {
		super(recordFile, context);
		this.activity = activity;
	}

	@Override
	void onMergeStart() {
		activity.sending = true;
	}

	@Override
	void onMergeFinished(boolean success, File recordFile) {
		// On failure only a toast is shown and the activity stays open.
		if (success) {
			activity.finishWithResult(recordFile);
			activity.sending = false;
		} else {
			Toast.makeText(activity, "process vedio failed.",
					Toast.LENGTH_LONG).show();
		}
	}
}
