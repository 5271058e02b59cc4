/*
 * On a button press, dismisses the held reminderDialog rather than the clicked dialog, then
 * finishes the reminder screen that holds it.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class MobileSignReminderCloseListener implements DialogInterface.OnClickListener {
	final MobileSignReminderDialog dialog;

	MobileSignReminderCloseListener(MobileSignReminderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.reminderDialog.dismiss();
		this.dialog.finish();
	}
}
