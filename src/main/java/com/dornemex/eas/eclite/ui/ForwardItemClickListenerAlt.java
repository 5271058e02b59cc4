/*
 * Click handler for one message row with the same fields and behaviour as
 * ForwardItemClickListener: each click passes the adapter, the message and the holder's current
 * selectBox to PublicAccountHistoryAdapter.handleMessageClick.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;

class ForwardItemClickListenerAlt implements View.OnClickListener {
    final PublicAccountHistoryAdapter owner;
    final ChatMessage2 message;
    final PublicAccountHistoryAdapter.MessageViewHolder item;

    ForwardItemClickListenerAlt(PublicAccountHistoryAdapter owner, ChatMessage2 message,
                                PublicAccountHistoryAdapter.MessageViewHolder item) {
        this.owner = owner;
        this.message = message;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PublicAccountHistoryAdapter.handleMessageClick(owner, message, item.selectBox);
    }
}
