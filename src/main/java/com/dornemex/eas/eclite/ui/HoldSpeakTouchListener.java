/*
 * Drives hold-to-speak recording: a press starts recording with the cancel flag cleared, moves set
 * the flag once the finger is above the button's top by more than the margin, and a release or
 * cancel stops recording, dropping it under the same test.
 */
package com.dornemex.eas.eclite.ui;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.DisplayUtils;

class HoldSpeakTouchListener implements View.OnTouchListener {
	final ChatActivity activity;
	private final int touchSlop;
	
	HoldSpeakTouchListener(final ChatActivity activity) {
		this.activity = activity;
		this.touchSlop = DisplayUtils.dip2px(activity.getApplicationContext(), 5.0f);
	}
	
	@Override
	public boolean onTouch(final View view, final MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			this.activity.recordButton.setPressed(true);
			this.activity.recordCancelFlag.set(false);
			this.activity.startVoiceRecord();
		}
		else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
			AnalyticsHelper.setUserIdentifier("dialog_hold_speak");
			// releasing above the button cancels the recording
			if (motionEvent.getY() + motionEvent.getY() * motionEvent.getYPrecision() < -this.touchSlop) {
				this.activity.stopVoiceRecord(false);
			}
			else {
				this.activity.stopVoiceRecord(true);
			}
		}
		else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			// Example with touchSlop 10 and yPrecision 1: y = -6 gives -12 < -10 and flags cancel;
			// y = -4 gives -8, which does not.
			if (motionEvent.getY() + motionEvent.getY() * motionEvent.getYPrecision() < -this.touchSlop) {
				this.activity.recordCancelFlag.set(true);
			}
			else {
				this.activity.recordCancelFlag.set(false);
			}
		}
		// Consuming every action keeps the move and up events of the gesture coming.
		return true;
	}
}
