/*
 * Selects a given row of the activity's message list and then clears the list's focus. It runs as
 * a Runnable, so the scroll can be posted for later.
 */
package com.dornemex.eas.eclite.ui;

class ScrollToPositionRunnable implements Runnable {
    final ChatMsgTodoActivity activity;
    final int position;

    ScrollToPositionRunnable(ChatMsgTodoActivity activity, int index) {
        this.activity = activity;
        this.position = index;
    }

    @Override
    public void run() {
        this.activity.msgListView.setSelection(this.position);
        this.activity.msgListView.clearFocus();
    }
}
