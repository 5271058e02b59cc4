/*
 * Opens the checkpoint management screen from the picture sign-in screen, tagging the launch so
 * the target screen knows it came from the photo flow.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

class MobileSignPictureCheckPointListener implements View.OnClickListener {
	final MobileSignTakePictureActivity activity;

	MobileSignPictureCheckPointListener(MobileSignTakePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The fromWhereKey entry set to "pic" is what the target screen receives; the launch goes
		// out from the picture activity with request code 6.
		Bundle args = new Bundle();
		args.putString(MobileCheckPointManagmentActivity.fromWhereKey, "pic");
		ActivityNavigator.startActivityWithBundleForResult(
				activity, MobileCheckPointManagmentActivity.class, args, 6);
	}
}
