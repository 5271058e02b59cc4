/*
 * Click handler that passes the row's reminder to the activity's confirmDelete. Unlike the row's
 * tap and repeat handlers, it runs whether or not edit mode is on.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

class ReminderItemDetailClickListener implements View.OnClickListener {

    final MobileSignReminderActivity.SignReminderAdapter.ViewHolder holder;

    ReminderItemDetailClickListener(MobileSignReminderActivity.SignReminderAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.activity.confirmDelete(holder.reminder);
    }
}
