/*
 * Closes the owning location settings screen when the view is clicked, whichever view it is.
 */
package com.melvenix.android.ui.push;

import android.view.View;

class LocateBackClickListener implements View.OnClickListener {
	LocateBackClickListener(LocateSettingActivity activity) {
		this.activity = activity;
	}

	final LocateSettingActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
