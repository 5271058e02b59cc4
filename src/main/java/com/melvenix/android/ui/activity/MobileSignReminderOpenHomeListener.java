/*
 * Dismisses the reminder dialog, then launches HomeMainFragmentActivity with
 * NOTIFICATION_TARGET_TYPE "MS" before finishing the reminder screen.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;

class MobileSignReminderOpenHomeListener implements DialogInterface.OnClickListener {
	final MobileSignReminderDialog dialog;

	MobileSignReminderOpenHomeListener(MobileSignReminderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.reminderDialog.dismiss();
		Intent intent = new Intent(this.dialog, HomeMainFragmentActivity.class);
		intent.putExtra("NOTIFICATION_TARGET_TYPE",
				"MS");
		this.dialog.startActivity(intent);
		this.dialog.finish();
	}
}
