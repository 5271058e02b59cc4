/*
 * Click handler for a link attachment inside a message row. In select mode 1 the click goes to
 * handleMessageClick with the row's selectBox; otherwise the message id is taken from the view
 * tag, the message is looked up, and DeviceUtils.recordTap counts taps before MessageTagCallback
 * acts.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.melvenix.android.util.DeviceUtils;

class MessageTagClickListener implements View.OnClickListener {
    final PublicAccountHistoryAdapter owner;
    final ChatMessage2 message;
    final PublicAccountHistoryAdapter.MessageViewHolder item;
    final ChatMessage attachment;

    MessageTagClickListener(PublicAccountHistoryAdapter owner, ChatMessage2 message,
            PublicAccountHistoryAdapter.MessageViewHolder item, ChatMessage attachment) {
        this.owner = owner;
        this.message = message;
        this.item = item;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        // selectMode is static, so one mode value is shared by every adapter instance.
        if (PublicAccountHistoryAdapter.selectMode == 1) {
            PublicAccountHistoryAdapter.handleMessageClick(owner, message, item.selectBox);
        } else {
            // A null tag throws NullPointerException here; the text after the last dot is dropped,
            // so "a.b.c" becomes "a.b" and a tag with no dot stays whole.
            String rawTag = v.getTag().toString();
            if (rawTag.contains(".")) {
                rawTag = rawTag.substring(0, rawTag.lastIndexOf("."));
            }
            ChatMessage2 target = owner.findMessageById(rawTag);
            DeviceUtils.recordTap(v, 300, new MessageTagCallback(this, target));
        }
    }
}
