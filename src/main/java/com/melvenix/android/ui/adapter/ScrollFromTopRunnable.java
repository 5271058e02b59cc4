/*
 * Delayed step posted by ListScrollUtil that puts the given row at the very top of the list, with
 * no offset, 200 ms after a smooth scroll starts.
 */
package com.melvenix.android.ui.adapter;

import android.widget.ListView;

final class ScrollFromTopRunnable implements Runnable {
    final ListView listView;
    final int position;

    ScrollFromTopRunnable(ListView listView, int position) {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void run() {
        listView.setSelectionFromTop(position, 0);
    }
}
