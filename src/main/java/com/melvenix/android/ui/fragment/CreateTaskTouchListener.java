/*
 * Hides the keyboard on every touch, then hands the event to the view's own onTouchEvent, whose
 * return value decides whether the touch is consumed.
 */
package com.melvenix.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.util.UiHelper;

class CreateTaskTouchListener implements View.OnTouchListener {
    final CreateTaskFragment fragment;

    CreateTaskTouchListener(CreateTaskFragment createTaskFragment) {
        this.fragment = createTaskFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        UiHelper.hideKeyboard(this.fragment);
        return v.onTouchEvent(event);
    }
}
