/*
 * Click handler bound to one message; every click forwards that message to the adapter's
 * actionListener.onMessageAction, the same as CollectClickListener.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;

class TransmitClickListener implements View.OnClickListener {
    final PublicAccountHistoryAdapter owner;
    final ChatMessage2 message;

    TransmitClickListener(PublicAccountHistoryAdapter owner, ChatMessage2 message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        owner.actionListener.onMessageAction(message);
    }
}
