/*
 * Scrolls the selected-contacts strip to its right end so the newest selection is visible.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
    final CollectionContactActivity activity;

    ScrollToBottomRunnable(CollectionContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.selectedScroll.fullScroll(View.FOCUS_RIGHT);
    }
}
