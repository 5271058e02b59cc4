/*
 * Refreshes the chat message list by notifying the host task's activity adapter; run it on the UI
 * thread.
 */
package com.dornemex.eas.eclite.ui;

class AdapterNotifyRunnable implements Runnable {
    final ChatRefreshTask host;

    AdapterNotifyRunnable(ChatRefreshTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.messageAdapter.notifyDataSetChanged();
    }
}
