/*
 * A long press enters edit mode: if the adapter is not already editing, edit mode is switched on
 * and the view refreshed. Returning true consumes the event, so no click follows.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

class ReminderItemLongClickListener implements View.OnLongClickListener {

    final MobileSignReminderActivity.SignReminderAdapter.ViewHolder holder;

    ReminderItemLongClickListener(MobileSignReminderActivity.SignReminderAdapter.ViewHolder holder) {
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
