package com.dornemex.eas.eclite.ui;

import android.text.TextUtils;
import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;

/**
 * The quoted part of a reply: shows the message replied to in the chat, loading it if needed.
 */
class ReplyJumpClickListener implements View.OnClickListener {
    final PublicAccountHistoryAdapter owner;
    final ChatMessage2 message;

    ReplyJumpClickListener(PublicAccountHistoryAdapter owner, ChatMessage2 message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (PublicAccountHistoryAdapter.selectMode == 0 && !TextUtils.isEmpty(message.replyMsgId)
                && owner.activity instanceof ChatActivity) {
            ((ChatActivity) owner.activity).jumpToMessage(message.replyMsgId,
                    owner.findMessageById(message.replyMsgId) == null);
        }
    }
}
