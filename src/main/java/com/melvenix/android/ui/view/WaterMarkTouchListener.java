/*
 * Forwards every touch on the watermark list to GridPopupWindow.onTouch and returns its result, so
 * that call decides whether the event is consumed.
 */
package com.melvenix.android.ui.view;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.dailog.GridPopupWindow;

class WaterMarkTouchListener implements View.OnTouchListener {
    final WaterMarkListView view;

    WaterMarkTouchListener(WaterMarkListView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return GridPopupWindow.onTouch(v, event);
    }
}
