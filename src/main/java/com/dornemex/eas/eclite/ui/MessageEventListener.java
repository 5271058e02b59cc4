/*
 * Handles the mention selector: a chosen mention scrolls to its message, and an added one is
 * marked read.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.ui.view.SelectListener;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;

class MessageEventListener implements SelectListener {

    final ChatActivity chatActivity;

    MessageEventListener(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void onItemSelected(final ChatMessage2 msg) {
        // A null selection is ignored.
        if (msg != null) {
            chatActivity.locateMessage(msg.msgId);
        }
    }

    @Override
    public void onItemAdded(final ChatMessage2 msg) {
        // The cache update runs in its own thread, and the newer-message load is then started with
        // 500.
        MsgCacheItem.updateNotifyStatusInThread(msg.msgId, 1);

        chatActivity.loadNewerMessages(500);
    }
}
