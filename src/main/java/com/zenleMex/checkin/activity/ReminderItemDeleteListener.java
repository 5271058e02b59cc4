/*
 * Outside edit mode, a click calls startRepeatActivity for the row's reminder with 1122. While
 * edit mode is on, the click is ignored.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

class ReminderItemDeleteListener implements View.OnClickListener {

    final MobileSignReminderActivity.SignReminderAdapter.ViewHolder holder;

    ReminderItemDeleteListener(MobileSignReminderActivity.SignReminderAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!holder.adapter.editMode) {
            holder.adapter.activity.startRepeatActivity(holder.reminder, 1122);
        }
    }
}
