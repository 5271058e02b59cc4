package com.dornemex.eas.eclite.ui;

/**
 * Shows the newest message: the list is moved to its last row once it has laid out.
 */
class ChatListBottomRunnable implements Runnable {
    final ChatActivity activity;

    ChatListBottomRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.messageAdapter != null && activity.messageAdapter.getCount() > 0) {
            activity.listView.setSelection(activity.messageAdapter.getCount() - 1);
        }
    }
}
