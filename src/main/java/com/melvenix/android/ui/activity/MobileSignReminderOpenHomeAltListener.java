/*
 * Dismisses the reminder dialog and opens HomeMainFragmentActivity with NOTIFICATION_TARGET_TYPE
 * set to "MS", then finishes the reminder screen.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;

class MobileSignReminderOpenHomeAltListener implements
        android.content.DialogInterface.OnClickListener {
    final MobileSignReminderDialog dialog;

    MobileSignReminderOpenHomeAltListener(MobileSignReminderDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.dialog.reminderDialog.dismiss();
        Intent intent = new Intent(this.dialog, HomeMainFragmentActivity.class);
        intent.putExtra("NOTIFICATION_TARGET_TYPE", "MS");
        // The reminder screen is both the Intent's context and the starter, and it finishes only
        // after the launch call returns.
        this.dialog.startActivity(intent);
        this.dialog.finish();
        return;
    }
}
