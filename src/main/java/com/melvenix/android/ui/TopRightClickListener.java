package com.melvenix.android.ui;

import android.view.View;

/**
 * Until a screen sets its own, the title bar's right button closes the screen too.
 */
class TopRightClickListener implements View.OnClickListener {

	final MelveNixFragmentActivity activity;

	TopRightClickListener(MelveNixFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
