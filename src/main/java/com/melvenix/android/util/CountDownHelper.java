/*
 * Runs one countdown at a time and reports it to a listener. startCountDown posts a
 * StartCountDownTask to the handler, and that task cancels any running timer before it starts a
 * new TickTimer stored in countDownTimer.
 */
package com.melvenix.android.util;

import android.os.CountDownTimer;
import android.os.Handler;

public class CountDownHelper {	
	CountDownTimer countDownTimer = null;

    private Handler mHandler = null;

	/**
	 * Handler() binds to the looper of the thread that constructs this helper, so every countdown
	 * is started on that thread.
	 */
	public CountDownHelper() {
	    mHandler = new Handler();
	}

	public void cancelCountDown() {
		if (null != countDownTimer) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	public static interface CountDownListener {
		public void onTick(long secondsUntilFinished);

		public void onFinish();
	}

	public void startCountDown(long countDotime, CountDownListener listener) {
	    mHandler.post(new StartCountDownTask(this, countDotime, listener));
	}
}
