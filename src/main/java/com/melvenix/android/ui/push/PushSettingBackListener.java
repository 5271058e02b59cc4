/*
 * Finishes the push settings screen on any click of the view it is attached to.
 */
package com.melvenix.android.ui.push;

import android.view.View;

class PushSettingBackListener implements View.OnClickListener {
	final PushSettingActivity activity;

	PushSettingBackListener(PushSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
