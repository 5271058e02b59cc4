package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;

/**
 * The "n unread" label of a sent message: the unread counts are read again from the cache, so
 * the label shows the current number.
 */
class ReplyTargetClickListener implements View.OnClickListener {
    final PublicAccountHistoryAdapter owner;
    final ChatMessage2 message;

    ReplyTargetClickListener(PublicAccountHistoryAdapter owner, ChatMessage2 message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        owner.loadUnreadCounts();
        owner.notifyDataSetChanged();
    }
}
