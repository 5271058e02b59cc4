/*
 * Popup menu handler that cancels the chosen message through the hosting chat screen and then
 * closes the menu.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;

class ChatMsgActionListener implements View.OnClickListener {

    final ChatMessage2 message;
    final PublicAccountHistoryAdapter owner;

    ChatMsgActionListener(PublicAccountHistoryAdapter publicAccountHistoryAdapter, ChatMessage2 message) {
        this.owner = publicAccountHistoryAdapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ((ChatActivity) this.owner.activity).cancelMessage(this.message);
        this.owner.popupMenu.dismissPopup();
    }
}
