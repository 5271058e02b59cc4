/*
 * Touch listener that, at the start of each press, records in activity.isLoading whether the
 * message list is at its bottom, then passes every event to the view's own handling.
 */
package com.melvenix.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class PressStateTouchListener implements View.OnTouchListener {
    final SessionFragmentActivity activity;

    PressStateTouchListener(SessionFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.isLoading = activity.messageList.isAtBottom();
        }

        return view.onTouchEvent(motionEvent);
    }
}
