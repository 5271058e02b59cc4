/*
 * Forwards each touch on the grid item to the adapter's DoubleTapGestureDetector, which is read at
 * event time. The detector's return value decides whether the event is consumed.
 */
package com.melvenix.android.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

class GridMenuTouchListener implements View.OnTouchListener{
  final GridMenuAdapter adapter;

  GridMenuTouchListener(GridMenuAdapter adapter) {
    this.adapter = adapter;
  }

 
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return adapter.touchListener.onTouchEvent(event);
      }
}
