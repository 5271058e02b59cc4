/*
 * Touch listener that opens the forgotten-gesture dialog on any touch event of the view; returning
 * true consumes the event, so the view's own click handling does not run for it.
 */
package com.melvenix.android.unlockgesture;

import android.view.MotionEvent;
import android.view.View;

class ForgetTouchListener implements View.OnTouchListener {
    
    final UnlockGesturePasswordActivity activity;
    
    ForgetTouchListener(UnlockGesturePasswordActivity arg) {
        super();
        activity = arg;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.showForgetDialog();
        return true;
    }
    
}
