/*
 * Calls requestLayout on the held HorizontalListView each time it runs, so a relayout can be
 * queued as a task.
 */
package com.melvenix.android.ui.view;

class LayoutRequestRunnable implements Runnable {
    final HorizontalListView listView;

    LayoutRequestRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
