/*
 * Countdown that hands each tick's remaining time, less offset, to the view's handler as the
 * message code, and calls the view's callback when it ends.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.os.CountDownTimer;

class ProgressCountDownTimer extends CountDownTimer {
	final TimerCircleProgressView progressView;
	final long offset;

	ProgressCountDownTimer(TimerCircleProgressView s, long countDownInterval, long countDownFromMillis, long o) {
		// CountDownTimer takes the total run time first and the tick period second.
		super(countDownInterval, countDownFromMillis);
		progressView = s;
		offset = o;
	}

	@Override
	public void onFinish() {
		if (progressView.getCallback() != null) {
			progressView.getCallback().finish();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Example: a run of 5100 ms with offset 100 sends 5000 for a tick with 5100 ms left.
		progressView.handler.sendEmptyMessage((int) ((millisUntilFinished - offset)));
	}
}
