/*
 * Carries one progress snapshot to the main thread. ProgressDispatcher posts it through its
 * Handler, and run() hands the captured byte counts to the callback.
 */
package com.melvenix.android.glide.common;

class ProgressRunnable implements Runnable {
    final long bytesRead;
    final long contentLength;
    final ProgressDispatcher dispatcher;
    final ProgressCallback listener;

    ProgressRunnable(ProgressDispatcher progressDispatcher, ProgressCallback progressCallback, long bytesRead, long contentLength) {
        this.dispatcher = progressDispatcher;
        this.listener = progressCallback;
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
    }

    @Override
    public void run() {
        this.listener.updateProgress(this.bytesRead, this.contentLength);
    }
}
