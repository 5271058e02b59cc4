/*
 * Touch listener that hides the keyboard and the attachment panel on every touch event, then
 * returns the view's own handling of that event.
 */
package com.melvenix.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.util.UiHelper;

class HideMenuTouchListener implements View.OnTouchListener {
    final SessionFragmentActivity activity;

    HideMenuTouchListener(SessionFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        UiHelper.hideKeyboard(activity);
        activity.attachmentPanel.hide();
        return view.onTouchEvent(motionEvent);
    }
}
