package com.dornemex.eas.eclite.ui;

/**
 * Redraws the message list on the main thread.
 */
class RefreshAdapterRunnable implements Runnable {
    final ChatActivity activity;

    RefreshAdapterRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.messageAdapter != null) {
            activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
