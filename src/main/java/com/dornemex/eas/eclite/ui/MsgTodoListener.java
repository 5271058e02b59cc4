/*
 * Popup menu handler for to-do messages. It closes the menu first and then marks the message read
 * when the host is a ChatMsgTodoActivity.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;

class MsgTodoListener implements View.OnClickListener {
    final ChatMessage2 message;
    final PublicAccountHistoryAdapter owner;

    MsgTodoListener(PublicAccountHistoryAdapter publicAccountHistoryAdapter, ChatMessage2 message) {
        this.owner = publicAccountHistoryAdapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Unlike its siblings, this handler dismisses the menu before acting, so other hosts only
        // see the menu close.
        this.owner.popupMenu.dismissPopup();
        if (this.owner.activity instanceof ChatMsgTodoActivity) {
            ((ChatMsgTodoActivity) this.owner.activity).notifyMsgRead(this.message);
        }
    }
}
