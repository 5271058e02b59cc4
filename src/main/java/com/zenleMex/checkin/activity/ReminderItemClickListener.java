/*
 * Tapping a reminder row outside edit mode opens the time picker for that row's reminder, with
 * false as the second argument. While edit mode is on, taps are ignored.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

class ReminderItemClickListener implements View.OnClickListener {

    final MobileSignReminderActivity.SignReminderAdapter.ViewHolder holder;

    ReminderItemClickListener(MobileSignReminderActivity.SignReminderAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!holder.adapter.editMode) {
            holder.adapter.activity.showTimePicker(holder.reminder, false);
        }
    }
}
