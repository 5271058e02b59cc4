/*
 * Initializes the activity, then runs checkLoginState either at once or after the rest of the
 * splash time.
 */
package com.melvenix.android.ui.activity;

import android.os.Handler;

class SwitchNetworkInitRunnable implements Runnable {
    final SwitchNetworkActivity activity;

    SwitchNetworkInitRunnable(SwitchNetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.init();
        // Remaining time is splashDuration minus the time since startTime. With a 2000 ms duration
        // and 1500 ms elapsed, 500 ms remain and the check is delayed. Anything under 100 ms,
        // negative values included, runs it at once.
        long surplusTime = this.activity.splashDuration - (System.currentTimeMillis() - this.activity.startTime);
        if (surplusTime < 100) {
            this.activity.checkLoginState();
        } else {
            new Handler().postDelayed(new SwitchNetworkDelayRunnable(this), surplusTime);
        }
    }
}
