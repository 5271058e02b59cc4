package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;

class ForwardItemClickListenerAlt implements View.OnClickListener {
    final MessageListAdapter owner;
    final ChatMessage2 message;
    final MessageListAdapter.MessageViewHolder item;

    ForwardItemClickListenerAlt(MessageListAdapter owner, ChatMessage2 message,
                                MessageListAdapter.MessageViewHolder item) {
        this.owner = owner;
        this.message = message;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Same dispatch as ForwardItemClickListener: the captured message plus the holder's
        // message as it stands when the click arrives.
        MessageListAdapter.handleItemClick(owner, message, item.message);
    }
}
