/*
 * Fills the chat list with the cached messages when the chat opens. run calls loadCachedMessages
 * on a worker thread and keeps the result in cachedMessages. success calls onLoadComplete, which
 * merges the rows, scrolls, and jumps to the activity's msgId. fail only attempts that jump.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.List;

class LoadMessagesTask extends AsyncExecutor.Callback {

    final ChatActivity chatActivity;
    /**
     * When null, the default page of 20 is read; otherwise this string is passed straight to the
     * cache as the limit.
     */
    final String limitArg;

    LoadMessagesTask(ChatActivity activity, String arg) {
        chatActivity = activity;
        limitArg = arg;
    }

    List<ChatMessage2> cachedMessages = null;

    public void onLoadFailed(String arg, AbsException e) {
        // A failed load still tries to reach the target message with whatever is already in the
        // list.
        chatActivity.locateMessage(chatActivity.msgId);
    }

    public void onLoadComplete(String arg) {
        if (cachedMessages != null) {
            chatActivity.loadedCount = cachedMessages.size();
            // unreadCount is passed along with the merged rows.
            chatActivity.messageAdapter.mergeMessages(cachedMessages, true, chatActivity.unreadCount);
        }
        chatActivity.scrollListToBottom();

        // Example: 50 rows with 10 unread selects row 39, the row just before the first unread
        // one. This happens only when a limit was given and it covered all unread messages.
        if (limitArg != null && chatActivity.loadedCount >= chatActivity.unreadCount) {
            chatActivity.unreadView.setVisibility(View.GONE);
            chatActivity.listView.setSelection(chatActivity.messageAdapter.getCount() - chatActivity.unreadCount - 1);
        }
        // 加载历史消息完成之后，根据消息id查询消息跳转指定消息位置
        chatActivity.locateMessage(chatActivity.msgId);
    }

    public void loadCachedMessages(String arg) throws AbsException {
        if (StringUtil.isBlank(chatActivity.publicId)) {
            // Public-account groups take their last update time from a separate cache.
            chatActivity.lastUpdateTime = Cache.getUpdateLastUpdateTime(chatActivity.groupId);
        } else {
            chatActivity.lastUpdateTime = PublicGroupCacheItem.getUpdateLastUpdateTime(chatActivity.groupId);
        }
        if (limitArg == null) {
            cachedMessages = Cache.loadMsgFromCache(chatActivity.groupId, "20");
        } else {
            cachedMessages = Cache.loadMsgFromCache(chatActivity.groupId, limitArg);
        }
        if (cachedMessages != null && cachedMessages.size() > 0) {
            // The activity chooses the message from the last row, and that message's id becomes
            // earliestMsgId.
            ChatMessage2 lastMsg = chatActivity.getLastestMessage(cachedMessages.get(cachedMessages.size() - 1));
            if (lastMsg != null && lastMsg != null) {
                chatActivity.earliestMsgId = lastMsg.msgId;
                chatActivity.loadedCount = cachedMessages.size();
            } else {
                chatActivity.loadedCount = cachedMessages.size();
            }
        } else if (cachedMessages != null && cachedMessages.size() == 0) {
            // An empty result still sets loadedCount, to 0.
            chatActivity.loadedCount = cachedMessages.size();
        }
    }

    @Override
    public void fail(Object content, AbsException exception) {
        onLoadFailed((String) content, exception);
    }

    @Override
    public void run(Object content) throws AbsException {
        loadCachedMessages((String) content);
    }

    @Override
    public void success(Object content) {
        onLoadComplete((String) content);
    }
}
