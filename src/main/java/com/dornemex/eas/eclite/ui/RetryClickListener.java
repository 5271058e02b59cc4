/*
 * Sends a tap on the retry control straight to handleMessageClick with the row's message and
 * select box. It matches ResendClickListener and makes no select-mode check.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.PublicAccountHistoryAdapter.MessageViewHolder;

class RetryClickListener implements android.view.View.OnClickListener {
    final PublicAccountHistoryAdapter adapter;
    final ChatMessage2 message;
    final MessageViewHolder holder;
    
    RetryClickListener(PublicAccountHistoryAdapter adapter, ChatMessage2 message, MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View view) {
        // The holder supplies only the select box passed along.
        PublicAccountHistoryAdapter.handleMessageClick(this.adapter, this.message, this.holder.selectBox);
    }
}
