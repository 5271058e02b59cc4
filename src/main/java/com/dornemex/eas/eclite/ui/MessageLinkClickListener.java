/*
 * Handles clicks on indexed link rows. It differs from MessageItemClickListener only in the
 * callback it creates, MessageLinkClickCallback, which reads the index from the same view tag. In
 * select mode a click toggles selection instead.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.DeviceUtils;
import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.PublicAccountHistoryAdapter.MessageViewHolder;

class MessageLinkClickListener implements android.view.View.OnClickListener {
    final PublicAccountHistoryAdapter adapter;
    final ChatMessage2 message;
    final MessageViewHolder holder;
    final ChatMessage attachment;
    
    MessageLinkClickListener(PublicAccountHistoryAdapter adapter, ChatMessage2 message, MessageViewHolder holder, ChatMessage attachment) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
        this.attachment = attachment;
    }
    
    @Override
    public void onClick(View view) {
        if(PublicAccountHistoryAdapter.selectMode == 1) {
            PublicAccountHistoryAdapter.handleMessageClick(this.adapter, this.message, this.holder.selectBox);
        } else {
            // The full tag, suffix included, stays on the view so the callback can parse the index
            // later.
            String msgId = view.getTag().toString();
            
            if(msgId.contains(".")) {
                msgId = msgId.substring(0, msgId.lastIndexOf("."));
            }
            
            // The stripped id is used only to find the message passed to the callback.
            ChatMessage2 clickedMessage = this.adapter.findMessageById(msgId);
            DeviceUtils.recordTap(view, 300, new MessageLinkClickCallback(this, clickedMessage));
        }
    }
}
