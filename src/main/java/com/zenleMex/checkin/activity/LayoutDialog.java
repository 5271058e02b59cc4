package com.zenleMex.checkin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of the reminder screen. Message 1 comes from ReminderSaveCallback once a
 * reminder change is saved on the server and in local storage; the list and the minute alarm are
 * then brought up to date.
 */
class LayoutDialog extends Handler {

    final MobileSignReminderActivity activity;

    LayoutDialog(MobileSignReminderActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && !activity.isFinishing()) {
            activity.refreshView();
        }
    }
}
