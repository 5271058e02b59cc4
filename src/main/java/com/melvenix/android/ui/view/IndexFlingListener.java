/*
 * On any fling, shows the list's index scroller if it has one. It then returns the base class
 * result, false, so the fling is never consumed here.
 */
package com.melvenix.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class IndexFlingListener extends GestureDetector.SimpleOnGestureListener {
    final IndexableListView listView;

    IndexFlingListener(IndexableListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (listView.scroller != null) {
            listView.scroller.show();
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
