/*
 * Opens the MobilePicSignRecommand screen with no extras and no result expected when its view is
 * tapped.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

class MobileSignPictureRecommendListener implements View.OnClickListener {
	final MobileSignTakePictureActivity activity;

	MobileSignPictureRecommendListener(MobileSignTakePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.startActivitySimple(activity, MobilePicSignRecommand.class);
	}
}
