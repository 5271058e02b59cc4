/*
 * Wraps a MotionEvent and answers getX and getY for a pointer index by passing them straight to
 * the wrapped event.
 */
package ru.truba.touchgallery.TouchView;

import android.view.MotionEvent;

public class TouchMotionEvent extends MotionEventWrapper {
	protected TouchMotionEvent(MotionEvent e) {
		super(e);
	}

	@Override
	public float getX(int pointerIndex) {
		return event.getX(pointerIndex);
	}

	@Override
	public float getY(int pointerIndex) {
		return event.getY(pointerIndex);
	}

}
