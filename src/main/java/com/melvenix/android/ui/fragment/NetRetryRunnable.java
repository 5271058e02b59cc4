/*
 * Runs on the thread NetStateReceiver starts on reconnect: it prepares a Looper for that thread,
 * reinitialises the HTTP remoters and restarts the fetch with 15000.
 */
package com.melvenix.android.ui.fragment;

import android.os.Looper;

import com.dornemex.eas.eclite.support.net.HttpRemoter;

class NetRetryRunnable implements Runnable {
    final NetStateReceiver receiver;

    NetRetryRunnable(NetStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Looper.prepare();
        HttpRemoter.initRemoters();
        receiver.fragment.fetchController.startFetch(15000);
    }
}
