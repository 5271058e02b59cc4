/*
 * Click handler that calls showTimePicker(true) on NewMsgNotifyActivity; the disable counterpart
 * passes false.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class NotifyTimeEnableClickListener implements View.OnClickListener {
    final NewMsgNotifyActivity activity;

    NotifyTimeEnableClickListener(NewMsgNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTimePicker(true);
    }
}
