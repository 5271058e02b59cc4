/*
 * Sends one key down and up through Instrumentation on its own thread, since sendKeyDownUpSync
 * cannot run on the main thread; failures are ignored.
 */
package com.melvenix.android.util;

import android.app.Instrumentation;

final class KeyEventThread extends Thread {
    final int keyCode;

    KeyEventThread(int keyCode) {
        super();
        this.keyCode = keyCode;
    }

    @Override
    public void run() {
        try {
            Instrumentation inst = new Instrumentation();
            inst.sendKeyDownUpSync(keyCode);
        } catch (Exception e) {
        }
    }
}
