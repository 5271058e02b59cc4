/*
 * Loads the next page of older messages when the user scrolls to the top. run works off the UI
 * thread and stores the page in the activity's loadedMessages. success prepends that page to the
 * adapter and moves loadedCount forward. The header shows Idle after a page, and TheEnd when
 * nothing more is found.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Message;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingHeader;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class EarlierMsgLoadTask extends AsyncExecutor.Callback<Object> {

    final ChatScrollListener scrollListener;

    EarlierMsgLoadTask(ChatScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void fail(Object content, AbsException exception) {
        scrollListener.chatActivity.headerView.setState(LoadingHeader.HeaderState.Idle);
    }

    @Override
    public void run(Object content) throws AbsException {
        // An inactive activity gets no loading message and no new page.
        if (scrollListener.chatActivity.active) {
            Message msg = scrollListener.chatActivity.handler.obtainMessage();
            // This tells the activity's handler that loading has begun; the handler decides what
            // 10001 does.
            msg.what = 10001;
            scrollListener.chatActivity.handler.sendMessage(msg);

            // The limit string pairs the number of rows already shown with a page size of 20. For
            // example, 40 loaded gives "40,20".
            scrollListener.chatActivity.loadedMessages =
                    Cache.loadMsgFromCache(scrollListener.chatActivity.groupId, scrollListener.chatActivity.loadedCount + ",20");
            if (scrollListener.chatActivity.loadedMessages.size() == 0) {
                // When the cache has nothing older, the earliest cached message is used as the
                // anchor for fetching the next 20 older messages from before it.
                ChatMessage2 earlyestMessage =
                        MsgCacheItem.queryEarlyestMsgItemByGroupId(scrollListener.chatActivity.groupId);

                if (earlyestMessage != null) {
                    // Groups without a publicId go through fetchMessages; public accounts go
                    // through fetchMessagesFromCache.
                    if (StringUtil.isBlank(scrollListener.chatActivity.publicId)) {
                        scrollListener.chatActivity.chatInfo.fetchMessages(earlyestMessage.groupId,
                                earlyestMessage.fromUserId, earlyestMessage.msgId,
                                "old", 20, earlyestMessage.sendTime, scrollListener.chatActivity.group, "front", null, null);
                    } else {
                        scrollListener.chatActivity.chatInfo.fetchMessagesFromCache(scrollListener.chatActivity.publicId,
                                earlyestMessage.groupId,
                                earlyestMessage.fromUserId, earlyestMessage.msgId,
                                "old", 20, earlyestMessage.sendTime, scrollListener.chatActivity.group, "front");
                    }

                    // The same range is read again, so fetched messages show up only if the fetch
                    // stored them in the cache.
                    scrollListener.chatActivity.loadedMessages =
                            Cache.loadMsgFromCache(scrollListener.chatActivity.groupId, scrollListener.chatActivity.loadedCount + ",20");
                }
            }
        }
    }

    @Override
    public void success(Object content) {
        if (scrollListener.chatActivity.loadedMessages != null
                && scrollListener.chatActivity.loadedMessages.size() != 0) {
            // prependMessages returns the row to select, which keeps the user's place after the
            // older rows are added above.
            int position = scrollListener.chatActivity.messageAdapter
                    .prependMessages(scrollListener.chatActivity.loadedMessages);
            scrollListener.chatActivity.listView.setSelection(position);
            // loadedCount grows only here, so the next "offset,20" read starts after this page.
            scrollListener.chatActivity.loadedCount += scrollListener.chatActivity.loadedMessages.size();
            scrollListener.chatActivity.headerView.setState(LoadingHeader.HeaderState.Idle);
        } else {
            // An empty or null page marks the top of the history.
            scrollListener.chatActivity.headerView.setState(LoadingHeader.HeaderState.TheEnd);
            if (NetworkStateReceiver.isNetworkConnected()) {
            }
        }
    }
}
