/*
 * Handles clicks on message item rows. In select mode a click toggles selection through
 * handleMessageClick; otherwise the listener resolves the clicked message from the view tag and
 * hands a MessageItemClickCallback to DeviceUtils.recordTap.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.DeviceUtils;
import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.PublicAccountHistoryAdapter.MessageViewHolder;

class MessageItemClickListener implements android.view.View.OnClickListener {
    final PublicAccountHistoryAdapter adapter;
    final ChatMessage2 message;
    final MessageViewHolder holder;
    final ChatMessage attachment;
    
    MessageItemClickListener(PublicAccountHistoryAdapter adapter, ChatMessage2 message, MessageViewHolder holder, ChatMessage attachment) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
        this.attachment = attachment;
    }
    
    @Override
    public void onClick(View view) {
        // The static selectMode is shared by every listener of the adapter.
        if(PublicAccountHistoryAdapter.selectMode == 1) {
            PublicAccountHistoryAdapter.handleMessageClick(this.adapter, this.message, this.holder.selectBox);
        } else {
            // The tag is either "msgId" or "msgId.index"
            String msgId = view.getTag().toString();
            // Cutting at the last dot keeps ids that contain dots: "a.b.2" gives "a.b".
            if(msgId.contains(".")) {
                msgId = msgId.substring(0, msgId.lastIndexOf("."));
            }
            
            // The callback marks this looked-up message, while its open path uses this.message
            // instead.
            ChatMessage2 clickedMessage = adapter.findMessageById(msgId);
            DeviceUtils.recordTap(view, 300, new MessageItemClickCallback(this, clickedMessage));
        }
    }
}
