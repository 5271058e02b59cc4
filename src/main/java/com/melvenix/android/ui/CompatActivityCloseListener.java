package com.melvenix.android.ui;

import android.view.View;

/**
 * Until a screen sets its own, the title bar's right button closes the screen too.
 */
class CompatActivityCloseListener implements View.OnClickListener {

	final MelveNixFragmentActivity2 activity;

	CompatActivityCloseListener(MelveNixFragmentActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
