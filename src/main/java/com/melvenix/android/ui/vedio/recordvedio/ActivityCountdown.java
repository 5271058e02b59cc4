/*
 * Mirrors the record timer's hooks onto MakevideoBasicActivity's widgets and flags. Ticks update
 * the seconds label and recordedSeconds, and progress moves the bar and sets progressing for the
 * blink thread. Finishing stops any running recording and sets recordLocked so further touches are
 * ignored.
 */
package com.melvenix.android.ui.vedio.recordvedio;

import android.app.Activity;
import android.view.View;

import com.melvenix.client.R;

class ActivityCountdown extends RecordTimer {

	final MakevideoBasicActivity activity;

	ActivityCountdown(MakevideoBasicActivity activity, Activity context,
			int millisInFuture, int countDownInterval) {
		super(context, millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	void onStarted() {

	}

	@Override
	void onReset() {
		// Clears the bar, the label and the lock so a new take can start.
		activity.progressBar.setProgress(0);
		activity.timeCountView.setText("");
		activity.recordLocked = false;
	}

	@Override
	void onTick(int progress) {
		// The value shown before the two quotes is progress as passed in, so 5 shows 5''. The same
		// value becomes recordedSeconds, which the send button checks against 2.
		activity.timeCountView.setText((progress) + "''");
		activity.recordedSeconds = progress;
	}

	@Override
	void onFinish() {

		if (activity.recorder.isRecording()) {
			activity.recorder.stopRecording();
		}
		activity.recordLocked = true;
		activity.recordButton.setBackgroundResource(R.drawable.btn_shot_normal);
		// Increments recordedSeconds before showing it, so a last tick of 9 shows 10''. That 10 is
		// what finishWithResult later returns.
		activity.timeCountView.setText((++activity.recordedSeconds) + "''");
		activity.progressing = false;
		activity.recordIndicator.setVisibility(View.INVISIBLE);
	}

	@Override
	void onPause() {
		activity.progressing = false;
		activity.recordIndicator.setVisibility(View.INVISIBLE);
	}

	@Override
	void onProgress(int progress) {
		activity.progressBar.setProgress(progress);
		activity.progressing = true;
	}

	@Override
	void onRestart() {
		activity.recordLocked = false;
	}
}
