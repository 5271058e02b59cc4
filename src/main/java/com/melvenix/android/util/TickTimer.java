/*
 * A CountDownTimer that forwards each tick and the finish to the listener held by its
 * StartCountDownTask.
 */
package com.melvenix.android.util;

import android.os.CountDownTimer;

class TickTimer extends CountDownTimer {

    final StartCountDownTask task;

    TickTimer(StartCountDownTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public void onFinish() {
        if (task.listener != null) {
            task.listener.onFinish();
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (task.listener != null) {
            // Reports the remaining time in interval units: a 10000 ms total with a 1000 ms
            // interval reports 7 when 7000 ms remain.
            task.listener.onTick(millisUntilFinished / task.timer);
        }
    }
}
