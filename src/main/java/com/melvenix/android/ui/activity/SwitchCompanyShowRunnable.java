/*
 * Runs on the activity's handler after the timer fires, setting isSwitching and making the back
 * button visible.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class SwitchCompanyShowRunnable implements Runnable {
    final SwitchCompanyTimerTask task;

    SwitchCompanyShowRunnable(SwitchCompanyTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.isSwitching = true;
        this.task.activity.backButton.setVisibility(View.VISIBLE);
    }
}
