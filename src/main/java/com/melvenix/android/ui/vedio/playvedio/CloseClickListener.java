/*
 * Closes the player screen when the video view is tapped, by finishing the activity passed in.
 */
package com.melvenix.android.ui.vedio.playvedio;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final PlayVedioActivity activity;

	CloseClickListener(PlayVedioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
