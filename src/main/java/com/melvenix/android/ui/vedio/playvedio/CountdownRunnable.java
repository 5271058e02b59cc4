/*
 * Background loop that, while the activity's running flag is true, posts a countdown text update
 * to the UI thread about once a second.
 */
package com.melvenix.android.ui.vedio.playvedio;

class CountdownRunnable implements Runnable {

	final PlayVedioActivity activity;

	CountdownRunnable(PlayVedioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The flag is checked once per tick, so clearing it in onStop ends the loop within about a
		// second.
		while (this.activity.running) {
			activity.runOnUiThread(new CountdownTextUpdater(this));
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
