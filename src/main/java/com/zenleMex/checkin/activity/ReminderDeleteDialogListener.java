/*
 * Dialog button handler tied at construction to a single RemindSetting. Pressing the button passes
 * that same reminder object to the activity's removeReminder.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.zenleMex.checkin.attendance.RemindSetting;
import com.melvenix.android.dailog.BaseDialog;

class ReminderDeleteDialogListener implements BaseDialog.OnButtonClickListener {

    final MobileSignReminderActivity activity;
    final RemindSetting reminder;

    ReminderDeleteDialogListener(MobileSignReminderActivity activity, RemindSetting reminder) {
        this.activity = activity;
        this.reminder = reminder;
    }

    @Override
    public void onBtnClick(View v) {
        activity.removeReminder(reminder);
    }
}
