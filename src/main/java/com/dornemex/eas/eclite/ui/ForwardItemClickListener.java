/*
 * Click handler for one message row: each click passes the adapter, the message and the row's
 * selectBox to PublicAccountHistoryAdapter.handleMessageClick.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;

class ForwardItemClickListener implements View.OnClickListener {
    final PublicAccountHistoryAdapter owner;
    final ChatMessage2 message;
    final PublicAccountHistoryAdapter.MessageViewHolder item;

    ForwardItemClickListener(PublicAccountHistoryAdapter owner, ChatMessage2 message,
                             PublicAccountHistoryAdapter.MessageViewHolder item) {
        this.owner = owner;
        this.message = message;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // selectBox is read from the holder at click time, so the box the holder has then is the
        // one passed.
        PublicAccountHistoryAdapter.handleMessageClick(owner, message, item.selectBox);
    }
}
