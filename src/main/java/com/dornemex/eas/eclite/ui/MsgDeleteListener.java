/*
 * Popup menu handler for deleting a message, with a different route for each kind of host.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;

class MsgDeleteListener implements View.OnClickListener {

    final ChatMessage2 message;
    final PublicAccountHistoryAdapter owner;

    MsgDeleteListener(PublicAccountHistoryAdapter publicAccountHistoryAdapter, ChatMessage2 message) {
        this.owner = publicAccountHistoryAdapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.activity instanceof ChatActivity) {
            // In a chat, deletion goes through selection mode with the delete label, starting from
            // this message. A to-do screen deletes the message at once. Any other host only closes
            // the menu.
            this.owner.startSelectMode(this.owner.activity.getResources().getString(R.string.LONGCLICK_MENU_DELETE), this.message);
        } else if (this.owner.activity instanceof ChatMsgTodoActivity) {
            ((ChatMsgTodoActivity) this.owner.activity).deleteTodoMsg(this.message);
        }
        this.owner.popupMenu.dismissPopup();
    }
}
