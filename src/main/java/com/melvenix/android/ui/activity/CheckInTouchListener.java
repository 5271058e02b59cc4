/*
 * Touch listener that records where a gesture starts and where it moves on the activity, and hides
 * the guide popup once the finger has travelled more than 100 pixels vertically.
 */
package com.melvenix.android.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class CheckInTouchListener implements View.OnTouchListener {
    final MobileCheckInActivity activity;

    CheckInTouchListener(MobileCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获得x轴坐标
                activity.downX = (int) event.getX();
                activity.downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                activity.moveX = (int) event.getX();
                activity.moveY = (int) event.getY();
                // Example: down at y=400 and move to y=280 gives a distance of 120, which exceeds
                // 100 and hides the popup; horizontal movement alone never hides it.
                if (Math.abs(activity.downY - activity.moveY) > 100) {
                    if (activity.guidePopup != null) {
                        activity.guidePopup.hide();
                    }
                }
                break;
            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // receives it.
        return false;
    }
}
