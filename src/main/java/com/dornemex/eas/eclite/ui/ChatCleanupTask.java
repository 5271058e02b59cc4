package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.ui.util.StringUtil;

/**
 * Runs when the chat is left: the messages received in it count as read in the cache, and the
 * group's count of unplayed voices is taken again, so the conversation list shows no stale
 * badge.
 */
class ChatCleanupTask extends AsyncExecutor.Callback<Object> {
    final ChatActivity activity;
    private final String groupId;

    ChatCleanupTask(ChatActivity activity) {
        this.activity = activity;
        this.groupId = activity.groupId;
    }

    @Override
    public void run(Object param) throws AbsException {
        if (!StringUtil.isBlank(groupId)) {
            MsgCacheItem.markAllAsRead(groupId);
            Cache.updateGroupVdCount(groupId);
        }
    }

    @Override
    public void success(Object param) {
    }

    @Override
    public void fail(Object param, AbsException e) {
    }
}
