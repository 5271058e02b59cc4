/*
 * Marks the mentions on screen as read and then looks up the latest remaining mention. run scans
 * the visible rows and writes to the cache. success shows the quick image for lastMentionMsg, and
 * fail dismisses the popup.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.MentionPopupView;
import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class MarkMentionReadTask extends AsyncExecutor.Callback<Object> {

    final MentionRefreshCallback mentionCallback;

    MarkMentionReadTask(MentionRefreshCallback callback) {
        mentionCallback = callback;
    }

    @Override
    public void fail(Object content, AbsException exception) {
        MentionPopupView.dismiss(mentionCallback.chatActivity.quickImagePopup);
    }

    @Override
    public void run(Object content) throws AbsException {
        int firstVisible = mentionCallback.chatActivity.listView.getFirstVisiblePosition();
        int lastVisible = mentionCallback.chatActivity.listView.getLastVisiblePosition();

        // The loop stops one row short of the last visible position, so that row is not marked.
        for (int i = firstVisible; i <= lastVisible - 1; i++) {
            ChatMessage2 msg = (ChatMessage2) mentionCallback.chatActivity.messageAdapter.getItem(i);
            // Only rows with a non-blank notifyDesc and status 0 change, to status 1; rows already
            // at 1 are skipped.
            if (!StringUtil.isBlank(msg.notifyDesc) && msg.notifyStatus == 0) {
                MsgCacheItem.updateNotifyStaus(msg.msgId, 1);
            }
        }

        // The query result replaces lastMentionMsg, which MentionRefreshCallback cleared before
        // starting this task.
        mentionCallback.chatActivity.lastMentionMsg =
                MsgCacheItem.queryLastestMentionMsgItem(mentionCallback.chatActivity.groupId, 1);
    }

    @Override
    public void success(Object content) {
        // The quick image is shown only when UiHelper.isActivityAlive returns false.
        if (!UiHelper.isActivityAlive(mentionCallback.chatActivity)) {
            mentionCallback.chatActivity.showQuickImage(mentionCallback.chatActivity.lastMentionMsg);
        }
    }
}
