/*
 * Footer click handler making the same showTimePicker(null, true) call as
 * ReminderAddClickListener, so both entry points behave identically.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

class ReminderFooterAddClickListener implements View.OnClickListener {

    final MobileSignReminderActivity activity;

    ReminderFooterAddClickListener(MobileSignReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTimePicker(null, true);
    }
}
