/*
 * Gesture listener that acts on no gesture. onDown returns true, which lets GestureDetector go on
 * to report the later events of the same touch. Fling, scroll and single-tap-up return false, and
 * the press callbacks do nothing.
 */
package com.melvenix.android.ui.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HomeMainGestureListener implements GestureDetector.OnGestureListener {
    final HomeMainFragmentActivity activity;

    HomeMainGestureListener(HomeMainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
