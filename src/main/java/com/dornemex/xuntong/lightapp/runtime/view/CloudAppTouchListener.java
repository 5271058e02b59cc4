/*
 * Marks the fragment as initialized on any touch, which lets CloudAppWebViewCallback.onPageStarted
 * record the last page URL once.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.view.MotionEvent;
import android.view.View;

class CloudAppTouchListener implements View.OnTouchListener {
    final CloudAppFragment fragment;
    CloudAppTouchListener(CloudAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.initialized = true;
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
