/*
 * Must run after LocateMessageLoadTask's loadMessages, because it reads the scrollToTarget flag
 * and the position set there. It also resets the activity's msgId to null and stores the adapter's
 * item count as messageCount, or 0 without an adapter. It then pauses the sync controller that
 * loadMessages resumed.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.LoadingDialog;

/**
 * Final step of LocateMessageLoadTask. It either scrolls to the target or refreshes, then clears the
 * loading state.
 */
class ScrollRunnable implements Runnable {
    final LocateMessageLoadTask task;

    ScrollRunnable(final LocateMessageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.activity.scrollToTarget) {
            this.task.activity.listView.requestFocusFromTouch();
            this.task.activity.listView.setSelection(this.task.position);
        }
        else {
            this.task.activity.refreshAdapter();
        }
        LoadingDialog.getInstance().dismiss();
        this.task.activity.msgId = null;
        this.task.activity.messageCount = this.task.activity.messageAdapter == null ? 0 : this.task.activity.messageAdapter.getCount();
        this.task.activity.chatSyncController.pause();
    }
}
