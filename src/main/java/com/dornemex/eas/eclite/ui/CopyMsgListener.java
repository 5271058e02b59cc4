/*
 * Popup menu handler that copies a message's text content through a ChatActivity host. It closes
 * the menu on any host.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;

class CopyMsgListener implements View.OnClickListener {

    final ChatMessage2 message;
    final PublicAccountHistoryAdapter owner;

    CopyMsgListener(PublicAccountHistoryAdapter publicAccountHistoryAdapter, ChatMessage2 message) {
        this.owner = publicAccountHistoryAdapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Other host activities skip the copy, but the menu is still dismissed.
        if (this.owner.activity instanceof ChatActivity) {
            ((ChatActivity) this.owner.activity).copyText(this.message.content);
        }
        this.owner.popupMenu.dismissPopup();
    }
}
