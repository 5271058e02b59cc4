/*
 * Popup menu handler that opens the message detail view through the adapter and then closes the
 * menu.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;

class MsgDetailListener implements View.OnClickListener {
    final ChatMessage2 message;
    final PublicAccountHistoryAdapter owner;
    MsgDetailListener(PublicAccountHistoryAdapter publicAccountHistoryAdapter, ChatMessage2 message) {
        this.owner = publicAccountHistoryAdapter;
        this.message = message;
    }
    @Override
    public void onClick(View v) {
        this.owner.openMessageDetail(this.message);
        this.owner.popupMenu.dismissPopup();
    }
}
