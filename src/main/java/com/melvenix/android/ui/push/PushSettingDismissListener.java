/*
 * Dismisses the dialog whichever button was pressed, leaving push settings and the activity
 * unchanged.
 */
package com.melvenix.android.ui.push;

import android.content.DialogInterface;

class PushSettingDismissListener implements DialogInterface.OnClickListener {
	final PushSettingActivity activity;

	PushSettingDismissListener(PushSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
