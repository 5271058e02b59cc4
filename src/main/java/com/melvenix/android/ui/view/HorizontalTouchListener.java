/*
 * Routes every touch on the view to the list view's gesture detector and returns its result as the
 * consumed flag.
 */
package com.melvenix.android.ui.view;

import android.view.MotionEvent;
import android.view.View;

class HorizontalTouchListener implements View.OnTouchListener {

    final HorizontalListView listView;

    HorizontalTouchListener(HorizontalListView view) {
        listView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return listView.mGestureDetector.onTouchEvent(event);
    }
}
