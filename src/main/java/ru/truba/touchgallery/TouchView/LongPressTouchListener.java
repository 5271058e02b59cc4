/*
 * Detects a long press with a timer. Pressing down posts message 1 to the view's handler with a
 * one-second delay; lifting, cancelling or moving beyond twice the system touch slop removes it.
 * If the finger stays inside that radius for the full second, LongPressHandler delivers the
 * long-press callback.
 */
package ru.truba.touchgallery.TouchView;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

class LongPressTouchListener implements View.OnTouchListener {
    final KDUrlTouchImageView view;

	LongPressTouchListener(KDUrlTouchImageView view) {
		this.view=view;
		downX = 0;
		downY = 0;
		currentX = 0;
		currentY = 0;
		// Radius in pixels, twice the system touch slop; compared squared below, so no square root
		// is needed.
		touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop() * 2;
	}

	private float downX;
	private float downY;
	private float currentX;
	private float currentY;
	private final float touchSlop;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                currentX = event.getX();
                currentY = event.getY();
                // 按住一秒未移动视为长按
                view.handler.sendEmptyMessageDelayed(1, 1000);
                break;
            case MotionEvent.ACTION_CANCEL:
            	view.handler.removeMessages(1);
                break;
            case MotionEvent.ACTION_UP:
            	view.handler.removeMessages(1);
                break;
            case MotionEvent.ACTION_MOVE:

                currentX = event.getX();
                currentY = event.getY();
                float diffX = (currentX - downX);
                float diffY = (currentY - downY);
                // Example: with a slop of 16 px the radius is 32, so moving 20 px right and 25 px
                // down gives 400 + 625 = 1025, above 1024, and cancels the press.
                if ((diffX * diffX + diffY * diffY) > (touchSlop * touchSlop)) {
                	view.handler.removeMessages(1);
                }
                break;

        }
        // Returning false lets the view still handle the event for its own pan, zoom and click
        // handling.
        return false;
    }
}
