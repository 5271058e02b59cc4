package com.melvenix.android.ui.activity;

import android.os.CountDownTimer;

class SkipCountDownTimer extends CountDownTimer
{
    final StartActivity activity;

    SkipCountDownTimer(StartActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish()
    {
    }

    public void onTick(long millisUntilFinished)
    {
        // Integer division truncates, so 2999 ms left gives 2 seconds. The value goes to the
        // handler as message 16.
        long seconds = millisUntilFinished / 1000L;
        activity.mHandler.obtainMessage(16, Long.valueOf(seconds)).sendToTarget();
        activity.indexShown.set(true);
        // onFinish is empty, so the tick reaching 0 seconds is what starts the splash.
        if (seconds == 0L)
        {
            activity.indexShown.set(true);
            activity.startSplashThread();
        }
    }
}
