/*
 * Runs on the timer's thread and posts SwitchCompanyShowRunnable to mHandler, so the flag and view
 * changes happen on the handler's thread instead.
 */
package com.melvenix.android.ui.activity;

import java.util.TimerTask;

class SwitchCompanyTimerTask extends TimerTask {
    final SwitchCompanyActivity activity;

    SwitchCompanyTimerTask(SwitchCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mHandler.post(new SwitchCompanyShowRunnable(this));
    }
}
