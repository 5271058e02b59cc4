/*
 * Popup menu handler that resends a message when the host is a ChatActivity. It closes the menu
 * for any host.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;

/**
 * Holds the message and the owning adapter for one resend menu entry.
 */
class MsgResendListener implements View.OnClickListener {

    final ChatMessage2 message;
    final PublicAccountHistoryAdapter owner;

    MsgResendListener(PublicAccountHistoryAdapter publicAccountHistoryAdapter, ChatMessage2 message) {
        this.owner = publicAccountHistoryAdapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.activity instanceof ChatActivity) {
            ((ChatActivity) this.owner.activity).resendItem(this.message);
        }
        this.owner.popupMenu.dismissPopup();
    }
}
