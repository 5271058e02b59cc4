/*
 * Touch listener that does nothing and returns false, so touches are never consumed and reach the
 * view's normal handling.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.view.MotionEvent;
import android.view.View;

class JobTouchListener implements View.OnTouchListener {
    final JobFragment fragment;
    JobTouchListener(JobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
