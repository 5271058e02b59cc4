/*
 * Click handler bound to one message: every click hands that message to the owning adapter's
 * actionListener.onMessageAction, whatever view was clicked.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;

class CollectClickListener implements View.OnClickListener {
    final PublicAccountHistoryAdapter owner;
    final ChatMessage2 message;

    CollectClickListener(PublicAccountHistoryAdapter owner, ChatMessage2 message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // actionListener is read at click time, not at construction, so whichever listener the
        // adapter holds when the click happens receives the message.
        owner.actionListener.onMessageAction(message);
    }
}
