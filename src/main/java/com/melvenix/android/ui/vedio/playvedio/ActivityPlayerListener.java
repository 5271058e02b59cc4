/*
 * Reacts to player events for the playing activity: an error shows a long toast, progress is
 * ignored, and completion loops the video and refills the countdown.
 */
package com.melvenix.android.ui.vedio.playvedio;

import android.widget.Toast;

class ActivityPlayerListener implements PlayerEventListener {
	final PlayVedioActivity activity;

	ActivityPlayerListener(PlayVedioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		Toast.makeText(activity, "此视频不能播放", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onProgress(int position, int length) {

	}

	@Override
	public void onCompletion() {
		activity.vedioPlayer.resumePlayback();
		activity.count = this.activity.videoTimeLength;
		activity.timerText.setText("0:00");
	}
}
