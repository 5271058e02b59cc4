/*
 * Forwards the detector's double-tap and confirmed single-tap events to its tapCallback when one
 * is set. Every handler returns false, so none of these events is reported as consumed.
 */
package com.melvenix.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener implements GestureDetector.OnDoubleTapListener {

	final DoubleTapGestureDetector detector;
	
	DoubleTapListener(DoubleTapGestureDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (detector.tapCallback != null) {
			detector.tapCallback.onDoubleTap();
		}
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (detector.tapCallback != null) {
			detector.tapCallback.onSingleTap();
		}
		return false;
	}
}
