/*
 * Runnable that scrolls the selected-items scroll view to its right end, doing the same as
 * ListScrollRunnable.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class SelectedStripScrollEndRunnable implements Runnable {

  SelectedStripScrollEndRunnable(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void run() {
    activity.selectedScrollView.fullScroll(View.FOCUS_RIGHT);
  }
}
