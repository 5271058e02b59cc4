package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes each touch event to the host's gesture detector, then fires the view's long click. It
 * returns false, so the view's own touch handling still runs.
 */
class TouchGestureListener implements View.OnTouchListener {
    final JsResultHandler host;

    TouchGestureListener(JsResultHandler host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.host.mGestureDetector.onTouchEvent(event);
        // This fires on every touch event, not only after a hold.
        v.performLongClick();
        return false;
    }
}
