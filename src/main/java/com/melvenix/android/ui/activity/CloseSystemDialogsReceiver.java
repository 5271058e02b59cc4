package com.melvenix.android.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Leaving the app by the home or recent-apps key removes the timeline's temporary image files,
 * as leaving the screen does.
 */
class CloseSystemDialogsReceiver extends BroadcastReceiver {
	final TimelineActivity activity;

	CloseSystemDialogsReceiver(TimelineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
			return;
		}
		String reason = intent.getStringExtra("reason");
		if ("homekey".equals(reason) || "recentapps".equals(reason)) {
			activity.clearTempFiles();
		}
	}
}
