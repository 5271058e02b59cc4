/*
 * Click handler that asks the chat activity's message adapter, when one exists, to merge-forward
 * the currently selected messages.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ChatActivityClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatActivityClickListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.messageAdapter != null) {
            this.activity.messageAdapter.mergeForwardSelected();
        }
    }
}
