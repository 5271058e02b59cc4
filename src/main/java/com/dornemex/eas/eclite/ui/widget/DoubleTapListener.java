/*
 * Touch listener that fires a callback when two finger-down events come within 500 ms of each
 * other. Presses are counted in pairs, and every second press ends the pair whatever its timing,
 * so timing restarts afterwards.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.view.MotionEvent;
import android.view.View;

public class DoubleTapListener implements View.OnTouchListener {
	public static interface DoubleTapCallback {
		void onDoubleTap();
	}

	private long downTime;
	private long upTime;

	private int clickCount = 0;

	private DoubleTapCallback callback;

	public void setCallback(DoubleTapCallback callback) {

		this.callback = callback;

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			clickCount++;

			if (clickCount % 2 == 1) {
				downTime = System.currentTimeMillis();
			} else if (clickCount % 2 == 0) {
				upTime = System.currentTimeMillis();

				// Both stamps are down events. Downs at 1000 and 1400 ms differ by 400, so the
				// callback fires; downs at 1000 and 1600 ms do not fire it.
				if (upTime - downTime < 500) {
					if (callback != null) {
						callback.onDoubleTap();
					}
				}

				clickCount = 0;
				downTime = 0;
				upTime = 0;
			}
			break;
		default:
			break;

		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}

}
