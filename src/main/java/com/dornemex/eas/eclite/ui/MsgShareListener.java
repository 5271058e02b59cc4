/*
 * Popup menu handler that sends the marked message through MarkManager and closes the menu. It
 * then posts a FlagHolder(true) event on the shared bus.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.BusProvider;
import com.melvenix.android.model2.FlagHolder;
import com.melvenix.android.ui.model.MarkManager;
import com.dornemex.eas.eclite.model.ChatMessage2;

class MsgShareListener implements View.OnClickListener {

    final ChatMessage2 message;
    final PublicAccountHistoryAdapter owner;

    MsgShareListener(PublicAccountHistoryAdapter publicAccountHistoryAdapter, ChatMessage2 message) {
        this.owner = publicAccountHistoryAdapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        MarkManager.sendMarkedMessage(this.owner.activity, this.message);
        this.owner.popupMenu.dismissPopup();
        // The event is posted after the menu is dismissed, so subscribers receive it with the
        // popup already closed.
        BusProvider.getBus().postSafely(new FlagHolder(true));
    }
}
