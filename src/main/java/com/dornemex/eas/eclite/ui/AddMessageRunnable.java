package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.model.ChatMessage2;

/**
 * Shows a message just built on this device (a picture or location being sent) at the end of
 * the list. Posted to the list view, so it runs on the main thread.
 */
class AddMessageRunnable implements Runnable {
    final ChatActivity activity;
    final ChatMessage2 message;

    AddMessageRunnable(ChatActivity activity, ChatMessage2 message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.messageAdapter.addMessage(message);
        activity.messageAdapter.notifyDataSetChanged();
        activity.scrollListToBottom();
    }
}
