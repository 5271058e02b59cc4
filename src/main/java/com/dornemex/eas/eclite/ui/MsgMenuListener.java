/*
 * Popup menu handler that asks the adapter to show the full message menu and then closes the
 * current popup.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;

class MsgMenuListener implements View.OnClickListener {

    final ChatMessage2 message;
    final PublicAccountHistoryAdapter owner;

    MsgMenuListener(PublicAccountHistoryAdapter publicAccountHistoryAdapter, ChatMessage2 message) {
        this.owner = publicAccountHistoryAdapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        this.owner.showMessageMenu(this.message);
        this.owner.popupMenu.dismissPopup();
    }
}
