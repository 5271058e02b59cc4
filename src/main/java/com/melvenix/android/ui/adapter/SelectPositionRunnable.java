/*
 * Delayed step posted by ListScrollUtil.scrollToPosition that selects the given row 200 ms after
 * scrolling starts, jumping to it without animation.
 */
package com.melvenix.android.ui.adapter;

import android.widget.ListView;

final class SelectPositionRunnable implements Runnable {
    final ListView listView;
    final int position;

    SelectPositionRunnable(ListView listView, int position) {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void run() {
        listView.setSelection(position);
    }
}
