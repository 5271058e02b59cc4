/*
 * Loads the messages around a target message id so ChatActivity can jump to it. The run step,
 * loadMessages, resumes the sync controller and reads the group's cache. When the target is not
 * cached it asks the activity or chatInfo for more messages. It stores the list in the static
 * ChatActivity.pendingMessages and the target's index in position. The success step, onLoaded,
 * gives that list to the adapter with the target highlighted and posts a ScrollRunnable 200 ms
 * later. fail only pauses the sync controller and dismisses the loading dialog.
 */
package com.dornemex.eas.eclite.ui;

import android.text.TextUtils;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

import java.util.List;
import java.util.Map;

class LocateMessageLoadTask extends AsyncExecutor.Callback {
    final ChatActivity activity;
    final String msgId;
    /**
     * Index of the target in pendingMessages, which ScrollRunnable reads. It stays 0 unless the
     * scan at the end of loadMessages finds the id.
     */
    int position;

    LocateMessageLoadTask(final ChatActivity activity, final String msgId) {
        this.activity = activity;
        this.msgId = msgId;
        this.position = 0;
    }

    public void onLoaded(final ToastUtil toastUtil) {
        // With reloadFromCache set, the list built by loadMessages is dropped and replaced by
        // every cached message of the group.
        if (this.activity.reloadFromCache) {
            com.dornemex.eas.eclite.ui.ChatActivity.pendingMessages = Cache.queryAllMsg(this.activity.groupId);
        }
        // With nothing to show, the loading state and the dialog are closed and no scroll is scheduled.
        if (ChatActivity.pendingMessages == null) {
            this.activity.chatSyncController.pause();
            LoadingDialog.getInstance().dismiss();
            return;
        }
        // Without an adapter nothing is shown, but the delayed ScrollRunnable is still posted.
        if (this.activity.messageAdapter != null) {
            this.activity.messageAdapter.setHighlightMsgId(this.msgId);
            this.activity.messageAdapter.replaceMessages(ChatActivity.pendingMessages);
        }
        // ScrollRunnable reads this task's position and the activity's scrollToTarget flag when it
        // runs 200 ms later. It then dismisses the dialog and pauses the sync controller.
        this.activity.listView.postDelayed((Runnable) new ScrollRunnable(this), 200L);
    }

    /**
     * Repeats only the cleanup from the success path: the sync pause and dismissing the dialog.
     */
    public void onLoadError(final ToastUtil toastUtil, final AbsException ex) {
        this.activity.chatSyncController.pause();
        LoadingDialog.getInstance().dismiss();
    }

    public void loadMessages(final ToastUtil toastUtil) throws AbsException {
        Map<String, Integer> unreadCounts = null;
        // Resumed here and paused again by onLoadError, by onLoaded when there is nothing to show,
        // or by ScrollRunnable.
        this.activity.chatSyncController.resume();
        // Asks the cache for a single message of the group. An empty result means nothing is
        // cached for it yet.
        final List<ChatMessage2> loadMsgFromCache = Cache.loadMsgFromCache(this.activity.groupId, "1");
        // Empty cache: the activity fetches messages for the target as "new", then the cache is
        // queried around the target. In this branch position stays 0, scrollToTarget is not set
        // and latestMsgId is not updated.
        if (loadMsgFromCache == null || loadMsgFromCache.size() == 0) {
            this.activity.fetchMessages(this.msgId, this.activity.userId, null, "new");
            com.dornemex.eas.eclite.ui.ChatActivity.pendingMessages = MsgCacheItem.queryAllMsgAndMsgIndex(this.activity.groupId, this.msgId);
        }
        else {
            final ChatMessage2 loadMsg = MsgCacheItem.loadMsg(this.activity.groupId, this.msgId);
            // The target is already cached, so it is marked found and the list is queried using
            // the target's send time.
            if (loadMsg != null) {
                this.activity.scrollToTarget = true;
                this.activity.targetFound = true;
                ChatActivity.pendingMessages = MsgCacheItem.queryAllMsgAndMsgIndexWithSendTime(this.activity.groupId, this.msgId, loadMsg.sendTime);
            }
            // The target is not cached and history has not been loaded yet, so more messages must
            // be fetched before querying around the target again.
            if (!this.activity.targetFound && !this.activity.historyLoaded) {
                // With no known send time for the target, older messages are fetched starting from
                // the id of the group's earliest cached message.
                if (TextUtils.isEmpty(this.activity.msgSendTime)) {
                    final ChatMessage2 queryEarlyestMsgItemByGroupId = MsgCacheItem.queryEarlyestMsgItemByGroupId(this.activity.groupId);
                    this.activity.earliestMsgId = queryEarlyestMsgItemByGroupId.msgId;
                    this.activity.fetchMessages(this.msgId, this.activity.userId, this.activity.earliestMsgId, "old");
                    ChatActivity.pendingMessages = MsgCacheItem.queryAllMsgAndMsgIndex(this.activity.groupId, this.msgId);
                }
                else if (loadMsgFromCache.get(0).sendTime != null && this.activity.msgSendTime.compareToIgnoreCase(loadMsgFromCache.get(0).sendTime) < 0) {
                    final ChatMessage2 queryEarlyestMsgItemByGroupId2 = MsgCacheItem.queryEarlyestMsgItemByGroupId(this.activity.groupId);
                    this.activity.earliestMsgId = queryEarlyestMsgItemByGroupId2.msgId;
                    this.activity.fetchMessages(this.msgId, this.activity.userId, this.activity.earliestMsgId, "old");
                    ChatActivity.pendingMessages = MsgCacheItem.queryAllMsgAndMsgIndex(this.activity.groupId, this.msgId);
                }
                else {
                    ChatMessage2 lastMessage = null;
                    if (this.activity.messageAdapter != null) {
                        lastMessage = this.activity.messageAdapter.getLastMessage();
                        unreadCounts = this.activity.messageAdapter.unreadCounts;
                    }
                    this.activity.chatInfo.fetchMessages(this.activity.groupId, this.activity.userId, loadMsgFromCache.get(0).msgId, "new", 99, this.activity.lastUpdateTime, this.activity.group, "back", lastMessage, unreadCounts);
                    ChatActivity.pendingMessages = MsgCacheItem.queryAllMsgAndMsgIndex(this.activity.groupId, this.msgId);
                }
            }
            // latestMsgId is refreshed whenever the cache was not empty, whichever branch ran
            // above.
            final ChatMessage2 queryLastestMsgItemByGroupId = MsgCacheItem.queryLastestMsgItemByGroupId(this.activity.groupId);
            this.activity.latestMsgId = queryLastestMsgItemByGroupId.msgId;
            if (ChatActivity.pendingMessages != null && ChatActivity.pendingMessages.size() > 0) {
                // Too few messages around the target: show the latest 20 from the cache instead
                if (ChatActivity.pendingMessages.size() < 20) {
                    ChatActivity.pendingMessages = Cache.loadMsgFromCache(this.activity.groupId, String.valueOf(20));
                }
                // Scans the whole list, so the last match wins. Example: with the target at index
                // 7 of 20, position becomes 7 and both flags are set, even when the target arrived
                // through a fetch.
                for (int i = 0; i < ChatActivity.pendingMessages.size(); ++i) {
                    if (ChatActivity.pendingMessages.get(i).msgId.equals(this.msgId)) {
                        this.activity.scrollToTarget = true;
                        this.activity.targetFound = true;
                        this.position = i;
                    }
                }
            }
        }
    }

    @Override
    public void fail(final Object o, final AbsException ex) {
        this.onLoadError((ToastUtil) o, ex);
    }

    @Override
    public void run(final Object o) throws AbsException {
        this.loadMessages((ToastUtil) o);
    }

    @Override
    public void success(final Object o) {
        this.onLoaded((ToastUtil) o);
    }
}
