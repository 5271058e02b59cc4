/*
 * Calls checkLoginState once the delay for the remaining splash time has passed.
 */
package com.melvenix.android.ui.activity;

class SwitchNetworkDelayRunnable implements Runnable {
    final SwitchNetworkInitRunnable parent;

    SwitchNetworkDelayRunnable(SwitchNetworkInitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.checkLoginState();
    }
}
