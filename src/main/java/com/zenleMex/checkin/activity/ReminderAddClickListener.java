/*
 * Click handler that calls showTimePicker(null, true), the same call
 * ReminderFooterAddClickListener makes.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

class ReminderAddClickListener implements View.OnClickListener {

    final MobileSignReminderActivity activity;

    ReminderAddClickListener(MobileSignReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTimePicker(null, true);
    }
}
