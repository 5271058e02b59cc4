/*
 * Forwards touches to GridPopupWindow.onTouch and returns its result, so that method decides
 * whether the event is consumed; the activity field is not read.
 */
package com.dornemex.eas.eclite.ui;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.dailog.GridPopupWindow;

class FileShareTouchListener implements View.OnTouchListener {
    final FileShareActivity activity;

    FileShareTouchListener(FileShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return GridPopupWindow.onTouch(v, event);
    }
}
