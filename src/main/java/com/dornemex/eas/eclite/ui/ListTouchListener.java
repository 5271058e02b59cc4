/*
 * Passes every touch on the view to GridPopupWindow.onTouch and returns its result, which tells
 * Android whether the event was consumed.
 */
package com.dornemex.eas.eclite.ui;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.dailog.GridPopupWindow;

class ListTouchListener implements View.OnTouchListener {
    final MyTouchListView listView;

    ListTouchListener(MyTouchListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return GridPopupWindow.onTouch(v, event);
    }
}
