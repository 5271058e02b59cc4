/*
 * On a button press, dismisses the held reminderDialog instead of the dialog passed in, then
 * finishes the reminder screen.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class MobileSignReminderDismissListener implements DialogInterface.OnClickListener {
	final MobileSignReminderDialog dialog;

	MobileSignReminderDismissListener(MobileSignReminderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.reminderDialog.dismiss();
		this.dialog.finish();
	}
}
