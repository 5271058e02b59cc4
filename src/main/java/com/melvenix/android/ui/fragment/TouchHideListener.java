/*
 * On any touch, hides the soft keyboard and the attachment menu, then passes the event to the
 * view's own onTouchEvent and returns its result, so the view still handles the touch as usual.
 */
package com.melvenix.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.util.UiHelper;

/**
 * 触摸监听
 */
class TouchHideListener implements View.OnTouchListener {

    final DiscussTaskFragment fragment;

    TouchHideListener(DiscussTaskFragment discussTaskFragment) {
        fragment = discussTaskFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        UiHelper.hideKeyboard(fragment);
        fragment.attachmentMenu.hide();
        return v.onTouchEvent(event);
    }
}
