/*
 * Drives dragging and swiping of the floating card through FloatingToast's static fields.
 * ACTION_DOWN records the touch point inside the view, each ACTION_MOVE repositions the card and
 * checks for a horizontal swipe, and ACTION_UP resets the drag state and restores the card's
 * alpha.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

final class ToastTouchListener implements View.OnTouchListener {
    final Context context;

    ToastTouchListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        int rawX = x - FloatingToast.downX;
        int rawY = y - FloatingToast.downY;
        // An event at the same raw point as the stored down point is ignored; every event is
        // consumed by returning true.
        if (rawX != 0 || rawY != 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    FloatingToast.downX = (int) event.getX();
                    FloatingToast.downY = (int) event.getY();
                    break;

                case MotionEvent.ACTION_UP: {

                    FloatingToast.downX = 0;
                    FloatingToast.downY = 0;

                    FloatingToast.moved = false;
                    if (!FloatingToast.moved) {
                        FloatingToast.startX = FloatingToast.startY = 0;
                    }

                    // Skipped after a swipe dismissal, because dismiss has already cleared
                    // windowManager and toastView.
                    if (!FloatingToast.dismissedByDrag) {
                        FloatingToast.layoutParams.alpha = 0.86f;
                        FloatingToast.windowManager.updateViewLayout(FloatingToast.toastView, FloatingToast.layoutParams);
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (!FloatingToast.offsetInitialized) {
                        FloatingToast.touchOffsetX = x - FloatingToast.downX;
                        FloatingToast.touchOffsetY = y - FloatingToast.downY;
                        FloatingToast.offsetInitialized = true;
                    }

                    // The first move of a gesture records the start point used by the swipe
                    // checks.
                    if (!FloatingToast.moved) {
                        FloatingToast.startY = y;
                        FloatingToast.startX = x;
                    }
                    FloatingToast.moved = true;

                    FloatingToast.updatePosition(x, y, context);

                    // A horizontal swipe stays within 10 pixels vertically: up to 100 pixels it
                    // fades the card, so 40 pixels gives alpha 0.6; at 100 or more it dismisses
                    // it, and at exactly 100 both steps run.
                    if (FloatingToast.startX > 0 && Math.abs(x - FloatingToast.startX) <= 100 && Math.abs(y - FloatingToast.startY) < 10) {
                        //alpha变化区间为【0，100】

                        FloatingToast.updateAlphaPosition(x, y, context, Math.abs(x - FloatingToast.startX));
                    }

                    if (FloatingToast.startX > 0 && Math.abs(x - FloatingToast.startX) >= 100 && Math.abs(y - FloatingToast.startY) < 10) {
                        FloatingToast.dismissedByDrag = true;
                        FloatingToast.dismiss();
                        break;

                    }

                    break;
                }
            }
        }
        return true;
    }
}
