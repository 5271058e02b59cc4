/*
 * Hides the soft keyboard whenever the input method manager reports it active. It returns false so
 * the touched view still handles the event normally.
 */
package com.melvenix.android.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.util.UiHelper;

class StatusTouchListener implements View.OnTouchListener {
    final StatusNewActivity activity;

    StatusTouchListener(StatusNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.inputMethodManager.isActive()) {
            UiHelper.hideKeyboard(activity);
        }
        return false;
    }
}
