/*
 * Finishes the status activity when run, and does nothing else.
 */
package com.melvenix.android.ui.activity;

class StatusFinishRunnable implements Runnable {
    final StatusNewActivity activity;

    StatusFinishRunnable(StatusNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
