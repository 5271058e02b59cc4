/*
 * Forwards a tap on its view to the activity's showSignTypeDialog and holds no state of its own.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class MobileSignPictureRetakeListener implements View.OnClickListener {
	final MobileSignTakePictureActivity activity;

	MobileSignPictureRetakeListener(MobileSignTakePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showSignTypeDialog();
	}
}
