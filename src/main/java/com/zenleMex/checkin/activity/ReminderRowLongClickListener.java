/*
 * On a long press when the list is not already editing, this switches edit mode on and refreshes
 * the view. It returns true so the press is consumed and no click follows.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

class ReminderRowLongClickListener implements View.OnLongClickListener {

    final MobileSignReminderActivity.SignReminderAdapter.ViewHolder holder;

    ReminderRowLongClickListener(MobileSignReminderActivity.SignReminderAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!holder.adapter.editMode) {
            holder.adapter.activity.adapter.setEditMode(true);
            holder.adapter.activity.refreshView();
        }
        return true;
    }
}
