package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.widget.TimerCircleProgressView;

/**
 * The lifetime of a timed message ran out: the message leaves the list and the cache.
 */
class TimerFinishCallback implements TimerCircleProgressView.ProgressCallback {
    final PublicAccountHistoryAdapter owner;
    final View view;
    final ChatMessage2 message;

    TimerFinishCallback(PublicAccountHistoryAdapter owner, View view, ChatMessage2 message) {
        this.owner = owner;
        this.view = view;
        this.message = message;
    }

    @Override
    public void finish() {
        MsgCacheItem.delete(owner.groupId, message);
        owner.removeMessage(message);
        owner.notifyDataSetChanged();
    }
}
