/*
 * Click handler that calls showTimePicker(false) on NewMsgNotifyActivity;
 * NotifyTimeEnableClickListener passes true instead.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class NotifyTimeDisableClickListener implements View.OnClickListener {
    final NewMsgNotifyActivity activity;

    NotifyTimeDisableClickListener(NewMsgNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTimePicker(false);
    }
}
