/*
 * Has the message sender refresh its pending messages whenever it runs.
 */
package com.dornemex.eas.eclite.ui;

class PendingRefreshRunnable implements Runnable {

    final ChatActivity chatActivity;

    PendingRefreshRunnable(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void run() {
        chatActivity.messageSender.refreshPending();
    }
}
