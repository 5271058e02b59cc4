/*
 * Moves the chat list to the first unread message, paging older messages in until the adapter
 * holds all unread ones. run works off the UI thread and records in reachedLatest whether enough
 * rows are loaded. success either jumps to the position or prepends the page read in run. The
 * activity's loadedMessages and loadedCount carry state between the two methods.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class ScrollToLatestTask extends AsyncExecutor.Callback<Object> {

    final ChatActivity chatActivity;
    /**
     * Written in run and read in success; it stays false while more pages are needed.
     */
    private boolean reachedLatest = false;

    ScrollToLatestTask(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void fail(Object content, AbsException exception) {

    }

    @Override
    public void run(Object content) throws AbsException {
        // Example: 25 unread against 20 rows needs another page; 5 unread against 20 rows goes
        // straight to the jump.
        if (chatActivity.unreadCount > chatActivity.messageAdapter.getCount()) {
            chatActivity.loadedMessages =
                    Cache.loadMsgFromCache(chatActivity.groupId, chatActivity.loadedCount + ",20");
            // The page has the same "offset,20" form used when scrolling up, and the offset is
            // loadedCount.
            if (chatActivity.loadedMessages.size() == 0) {
                //如果缓存中读不出来，则需要远程加载
                ChatMessage2 earlyestMessage =
                        MsgCacheItem.queryEarlyestMsgItemByGroupId(chatActivity.groupId);

                if (earlyestMessage != null) {
                    // Public accounts fetch through fetchMessagesFromCache with their publicId;
                    // other groups use fetchMessages.
                    if (StringUtil.isBlank(chatActivity.publicId)) {
                        chatActivity.chatInfo.fetchMessages(earlyestMessage.groupId,
                                earlyestMessage.fromUserId, earlyestMessage.msgId,
                                "old", 20, earlyestMessage.sendTime, chatActivity.group, "front", null, null);
                    } else {
                        chatActivity.chatInfo.fetchMessagesFromCache(chatActivity.publicId,
                                earlyestMessage.groupId,
                                earlyestMessage.fromUserId, earlyestMessage.msgId,
                                "old", 20, earlyestMessage.sendTime, chatActivity.group, "front");
                    }

                    // The range is read again, so rows the fetch stored in the cache are picked
                    // up.
                    chatActivity.loadedMessages =
                            Cache.loadMsgFromCache(chatActivity.groupId, chatActivity.loadedCount + ",20");
                }
            }
        } else {
            reachedLatest = true;
        }
    }

    @Override
    public void success(Object content) {
        if (reachedLatest) {

            chatActivity.unreadView.setVisibility(View.GONE);

            // 本地缓存是最新的，直接滚动
            int selectedPos = chatActivity.messageAdapter.getCount() - chatActivity.unreadCount - 1 < 0 ?
                    0 : chatActivity.messageAdapter.getCount() - chatActivity.unreadCount - 1;
            chatActivity.listView.setSelection(selectedPos);
            // The loading dialog is closed only in this branch.
            LoadingDialog.getInstance().dismiss();
        } else {
            if (chatActivity.loadedMessages != null && chatActivity.loadedMessages.size() != 0) {
                // The selection keeps the user's place above the prepended rows, and loadedCount
                // then moves past them.
                int position = chatActivity.messageAdapter.prependMessages(chatActivity.loadedMessages);
                chatActivity.listView.setSelection(position);
                chatActivity.loadedCount += chatActivity.loadedMessages.size();
                chatActivity.refreshMorePanel();
            } else {
                if (NetworkStateReceiver.isNetworkConnected()) {
                }
            }
        }
    }
}
