package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.CountDownHelper;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.List;

/**
 * End of the delay of loadNewerMessages: the newest page of the chat is read from the cache and
 * merged into the list. Several calls within the delay restart it, so only one read is made.
 */
class LoadMoreCountCallback implements CountDownHelper.CountDownListener {
    final ChatActivity activity;

    LoadMoreCountCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long secondsUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (activity.isFinishing() || StringUtil.isBlank(activity.groupId)) {
            return;
        }
        List<ChatMessage2> messages = Cache.loadMsgFromCache(activity.groupId, "0,20");
        if (messages != null && !messages.isEmpty()) {
            activity.showMessages(messages);
        }
    }
}
