/*
 * Runs on the UI thread once per countdown tick: shows the remaining count as "0:ss", then
 * decrements the activity's count, holding it at zero.
 */
package com.melvenix.android.ui.vedio.playvedio;

class CountdownTextUpdater implements Runnable {
	final CountdownRunnable countdown;

	CountdownTextUpdater(CountdownRunnable countdownRunnable) {
		countdown = countdownRunnable;

	}

	@Override
	public void run() {
		// Pads a single digit, so count 9 shows "0:09" and count 12 shows "0:12".
		if (countdown.activity.count >= 10) {
			countdown.activity.timerText.setText("0:" + countdown.activity.count);
		} else {
			countdown.activity.timerText.setText("0:0" + countdown.activity.count);
		}
		countdown.activity.count--;
		if (countdown.activity.count < 0) {
			countdown.activity.count = 0;
		}
	}
}
