/*
 * Click handler for a file message row that keeps the row's attachment list for
 * FilePreviewCallback. In select mode 1 the click goes to handleMessageClick with the row's
 * selectBox; otherwise the view tag is trimmed to a message id, that message is looked up, and
 * DeviceUtils.recordTap counts taps before FilePreviewCallback acts.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.DeviceUtils;
import com.dornemex.eas.eclite.model.ChatMessage2;

import java.util.List;

class MultiSelectClickListener implements View.OnClickListener {
    final PublicAccountHistoryAdapter owner;
    final ChatMessage2 message;
    final PublicAccountHistoryAdapter.MessageViewHolder item;
    /**
     * Raw List; FilePreviewCallback casts its first element to ChatMessage.
     */
    final List attachments;

    MultiSelectClickListener(PublicAccountHistoryAdapter owner, ChatMessage2 message,
            PublicAccountHistoryAdapter.MessageViewHolder item, List attachments) {
        this.owner = owner;
        this.message = message;
        this.item = item;
        this.attachments = attachments;
    }

    @Override
    public void onClick(View v) {
        if (PublicAccountHistoryAdapter.selectMode == 1) {
            PublicAccountHistoryAdapter.handleMessageClick(owner, message, item.selectBox);
        } else {
            // Only the text after the last dot is cut, so "a.b.c" gives "a.b"; a null tag throws
            // NullPointerException.
            String rawTag = v.getTag().toString();
            if (rawTag.contains(".")) {
                rawTag = rawTag.substring(0, rawTag.lastIndexOf("."));
            }
            ChatMessage2 target = owner.findMessageById(rawTag);
            DeviceUtils.recordTap(v, 300, new FilePreviewCallback(this, target));
        }
    }
}
