/*
 * A long press switches the reminder list into edit mode through the activity's adapter and
 * refreshes the view. When edit mode is already on, the press changes nothing but is still
 * consumed.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

class ReminderCardLongClickListener implements View.OnLongClickListener {
    final MobileSignReminderActivity.SignReminderAdapter.ViewHolder holder;

    ReminderCardLongClickListener(MobileSignReminderActivity.SignReminderAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if(!holder.adapter.editMode){
            holder.adapter.activity.adapter.setEditMode(true);
            holder.adapter.activity.refreshView();
        }

        //return true 用于代替单击事件，不会响应单击了
        return true;
    }
}
