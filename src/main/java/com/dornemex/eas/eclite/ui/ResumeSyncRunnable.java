package com.dornemex.eas.eclite.ui;

/**
 * Starts listening for and fetching new messages once the resumed chat has settled.
 */
class ResumeSyncRunnable implements Runnable {
    final ChatActivity activity;

    ResumeSyncRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.chatSyncController.resume();
        }
    }
}
