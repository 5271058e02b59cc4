package com.melvenix.android.ui;

import android.view.View;

/**
 * The title bar's back button closes the screen.
 */
class TopLeftClickListener implements View.OnClickListener {

	final MelveNixFragmentActivity activity;

	TopLeftClickListener(MelveNixFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
