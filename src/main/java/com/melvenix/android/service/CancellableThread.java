/*
 * Thread subclass that exposes a cancellation flag, read under the instance lock.
 */
package com.melvenix.android.service;

public class CancellableThread extends Thread {
    private boolean cancelled = false;

    public synchronized boolean isCancelled() {
        return cancelled;
    }
}
