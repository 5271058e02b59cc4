/*
 * The back button first leaves edit mode if it is on, turning it off in the adapter and refreshing
 * the list. Only a press outside edit mode closes the activity.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

class ReminderBackClickListener implements View.OnClickListener {

    final MobileSignReminderActivity activity;

    ReminderBackClickListener(MobileSignReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter.editMode) {
            activity.adapter.setEditMode(false);
            activity.refreshView();
        } else {
            activity.finish();
        }
    }
}
