/*
 * Starts the timer for CountDownHelper on the handler's thread, first cancelling any previous one
 * so that only the newest countdown runs.
 */
package com.melvenix.android.util;

class StartCountDownTask implements Runnable{

    final CountDownHelper parent;
    final long countDotime;
    final CountDownHelper.CountDownListener listener;
    long timer;

    StartCountDownTask(CountDownHelper parent, long countDotime, CountDownHelper.CountDownListener listener) {
        this.parent = parent;
        this.countDotime = countDotime;
        this.listener = listener;
        // The tick interval is the total capped at 1000 ms: 5000 gives 1000, and 400 gives 400.
        timer = countDotime < 1000 ? countDotime : 1000;
    }

    @Override
    public void run() {
        parent.cancelCountDown();
        parent.countDownTimer = new TickTimer(this, this.countDotime, this.timer);
        parent.countDownTimer.start();
    }
}
