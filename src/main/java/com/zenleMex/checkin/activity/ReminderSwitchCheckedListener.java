/*
 * Toggling a row's switch writes the new state into that reminder, refreshes the list, and saves
 * it through saveReminder with action 1. This is the same call used after editing an existing
 * reminder's time.
 */
package com.zenleMex.checkin.activity;

import android.widget.CompoundButton;

class ReminderSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MobileSignReminderActivity.SignReminderAdapter.ViewHolder holder;

    ReminderSwitchCheckedListener(MobileSignReminderActivity.SignReminderAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        holder.reminder.setRemind(isChecked);

        holder.adapter.activity.refreshView();
        holder.adapter.activity.saveReminder(holder.reminder, 1);
    }
}
