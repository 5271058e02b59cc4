/*
 * Applies the staff-type choice from a list dialog. Item 0 selects office staff and sets inCompany
 * to 1; any other item selects out staff with inCompany 2.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.client.R;

class MobileSignPictureStaffTypeListener implements DialogInterface.OnClickListener {
	final MobileSignTakePictureActivity activity;

	MobileSignPictureStaffTypeListener(MobileSignTakePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (which == 0) {
			activity.typeText.setText(activity.getResources().getString(R.string.office_staff));
			activity.inCompany = 1;
		}
		else {
			activity.typeText.setText(activity.getResources().getString(R.string.out_staff));
			activity.inCompany = 2;
		}
		// The dismiss runs after both the label and the flag are set, so the dialog closes on
		// every choice.
		dialog.dismiss();
	}
}
