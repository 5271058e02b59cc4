package com.melvenix.android.ui;

import android.view.View;

/**
 * The title bar's back button closes the screen.
 */
class CompatActivityBackListener implements View.OnClickListener {

	final MelveNixFragmentActivity2 activity;

	CompatActivityBackListener(MelveNixFragmentActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
