/*
 * Drives the skip countdown on StartActivity. Each tick posts the remaining whole seconds to
 * mHandler as message 16, and the end starts the splash thread.
 */
package com.melvenix.android.ui.activity;

import android.os.CountDownTimer;

class SkipCountDownTimer extends CountDownTimer
{
    final StartActivity activity;
    /**
     * Set once the splash has been started here, so onFinish does not start it again after a
     * 0-second tick.
     */
    private boolean splashStarted;

    SkipCountDownTimer(StartActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish()
    {
        if (!splashStarted)
        {
            splashStarted = true;
            activity.indexShown.set(true);
            activity.startSplashThread();
        }
    }

    public void onTick(long millisUntilFinished)
    {
        // Integer division floors the value: 2500 ms left shows 2, and 999 ms gives 0, which
        // starts the splash.
        long seconds = millisUntilFinished / 1000L;
        activity.mHandler.obtainMessage(16, Long.valueOf(seconds)).sendToTarget();
        activity.indexShown.set(true);
        // The tick reaching 0 seconds starts the splash; onFinish starts it if no such tick came.
        if (seconds == 0L)
        {
            splashStarted = true;
            activity.indexShown.set(true);
            activity.startSplashThread();
        }
    }
}
