/*
 * Handles clicks on attachment rows. In select mode a click toggles selection through
 * handleMessageClick; otherwise the listener resolves the message from the view tag and passes an
 * AttachmentClickCallback to DeviceUtils.recordTap, which later calls back with a count.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.DeviceUtils;
import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.PublicAccountHistoryAdapter.MessageViewHolder;

class AttachmentClickListener implements android.view.View.OnClickListener {
    final PublicAccountHistoryAdapter adapter;
    final ChatMessage2 message;
    final MessageViewHolder holder;
    final ChatMessage attachmentInfo;
    
    AttachmentClickListener(PublicAccountHistoryAdapter adapter, ChatMessage2 msg, MessageViewHolder holder, ChatMessage attach) {
        this.adapter = adapter;
        this.message = msg;
        this.holder = holder;
        this.attachmentInfo = attach;
    }
    
    @Override
    public void onClick(View view) {
        // selectMode is static on the adapter, so every row's listener sees the same mode.
        if(PublicAccountHistoryAdapter.selectMode == 1) {
            PublicAccountHistoryAdapter.handleMessageClick(this.adapter, this.message, this.holder.selectBox);
        } else {
            // The view must carry a tag; a null tag would throw here.
            String msgId = view.getTag().toString();
            
            if(msgId.contains(".")) {
                // lastIndexOf strips only the last suffix: "a.b.2" becomes "a.b", and "m1" with no
                // dot is used as is.
                msgId = msgId.substring(0, msgId.lastIndexOf("."));
            }
            
            final ChatMessage2 clickedMessage = adapter.findMessageById(msgId);
            DeviceUtils.recordTap(view, 300, new AttachmentClickCallback(this, clickedMessage));
        }
    }
}
