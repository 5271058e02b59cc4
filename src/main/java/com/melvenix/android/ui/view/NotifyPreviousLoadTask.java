/*
 * Posted by PollingTask so the controller's previous-load callback runs on the UI thread.
 */
package com.melvenix.android.ui.view;

class NotifyPreviousLoadTask implements Runnable {
    final PollingTask pollingTask;

    NotifyPreviousLoadTask(PollingTask pollingTask) {
        this.pollingTask = pollingTask;
    }

    public void run() {
        this.pollingTask.controller.notifyLoadPrevious();
    }
}
