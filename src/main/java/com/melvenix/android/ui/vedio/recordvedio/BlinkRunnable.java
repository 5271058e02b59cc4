/*
 * Background loop that blinks the record indicator through activity.handler while progressing is
 * true and keeps it hidden otherwise. It runs until onStop clears running.
 */
package com.melvenix.android.ui.vedio.recordvedio;

class BlinkRunnable implements Runnable {

	final MakevideoBasicActivity activity;

	BlinkRunnable(MakevideoBasicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.running) {
			if (activity.progressing) {
				// Message 1 hides the indicator and 2 shows it. The check after the sleep avoids
				// showing it again if progress stopped during that half second.
				activity.handler.sendEmptyMessage(1);
				activity.sleepQuietly(500);
				if (activity.progressing)
					activity.handler.sendEmptyMessage(2);
				activity.sleepQuietly(500);
			} else {
				activity.sleepQuietly(500);
				activity.handler.sendEmptyMessage(1);
			}
		}

	}

}
