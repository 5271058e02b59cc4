/*
 * Redraws the fragment's timeline rows by notifying its adapter; the service connection posts it
 * to the UI thread.
 */
package com.melvenix.android.ui.fragment;

class AdapterNotifyRunnable implements Runnable {

    final WpsServiceConnection connection;

    AdapterNotifyRunnable(WpsServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.fragment.timelineAdapter.notifyDataSetChanged();
    }
}
