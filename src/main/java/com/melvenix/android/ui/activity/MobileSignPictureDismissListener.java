/*
 * Dismisses the dialog whose button was clicked, leaving the picture sign-in activity's state
 * untouched.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class MobileSignPictureDismissListener implements DialogInterface.OnClickListener {
	final MobileSignTakePictureActivity activity;

	MobileSignPictureDismissListener(MobileSignTakePictureActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
