/*
 * Handles touches on the record button. A press starts recording when the preview is ready, or
 * stops a running one, and lifting the finger stops it. A two-second press flag blocks repeated
 * downs.
 */
package com.melvenix.android.ui.vedio.recordvedio;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.melvenix.client.R;

class RecordTouchListener implements View.OnTouchListener {
	final MakevideoBasicActivity activity;

	RecordTouchListener(MakevideoBasicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Once the countdown has finished, the button is locked and the touch is not consumed.
		if (this.activity.recordLocked)
			return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A down within 2000 ms of the previous one is rejected until ResetPressRunnable
				// clears pressing.
				if (this.activity.pressing)
					return false;
				this.activity.recordButton.setBackgroundResource(R.drawable.btn_shot_press);
				this.activity.pressing = true;
				new Handler().postDelayed(new ResetPressRunnable(this), 2000);
				if (this.activity.recorder.isRecording()) {
					this.activity.recorder.stopRecording();
				} else {
					if (this.activity.recorder.isPreviewReady()) {
						this.activity.recorder.startRecording();
					}
				}
				return true;
			case MotionEvent.ACTION_UP:
				this.activity.recordButton.setBackgroundResource(R.drawable.btn_shot_normal);
				// Lifting always stops, so a take lasts only while the finger is down.
				this.activity.recorder.stopRecording();
				return true;
		}
		return true;
	}

}
