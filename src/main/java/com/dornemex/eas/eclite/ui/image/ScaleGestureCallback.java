package com.dornemex.eas.eclite.ui.image;

import android.view.ScaleGestureDetector;

/**
 * Hands each pinch step of the scale detector to the handler's GestureListener.
 */
class ScaleGestureCallback implements ScaleGestureDetector.OnScaleGestureListener {
	final TouchGestureHandler handler;

	ScaleGestureCallback(TouchGestureHandler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();
		// A factor the detector could not work out is dropped; false keeps the span it started
		// from for the next step.
		if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
			return false;
		}
		handler.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		// Each step was already reported by onScale, so there is nothing left to hand on.
	}
}
