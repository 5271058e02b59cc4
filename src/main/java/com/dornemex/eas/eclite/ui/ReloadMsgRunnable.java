/*
 * Refreshes the chat message list after a send reply: it reloads unread counts when the reply
 * reports unread users, replaces sourceMsg with targetMsg in the adapter, then redraws.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.message.MsgUnreadCountResponse;
import com.dornemex.eas.eclite.model.ChatMessage2;

class ReloadMsgRunnable implements Runnable {
    final ChatMessage2 sourceMsg;
    final ChatMessage2 targetMsg;
    final SendMessageCallback outer; final MsgUnreadCountResponse message;
    ReloadMsgRunnable(SendMessageCallback sendMessageCallback, MsgUnreadCountResponse msgUnreadCountResponse,
                      ChatMessage2 sourceMsg, ChatMessage2 targetMsg2) {
        outer = sendMessageCallback;
        message = msgUnreadCountResponse;
        this.sourceMsg = sourceMsg;
        this.targetMsg = targetMsg2;
    }
    @Override
    public void run() {
        if (message.getUnreadUserCount() > 0) {
            outer.holder.activity.messageAdapter.loadUnreadCounts();
        }
        // The swap comes after the count reload and before refreshAdapter, so the single redraw
        // covers both changes.
        outer.holder.activity.messageAdapter.updateMessage(sourceMsg, targetMsg);
        outer.holder.activity.refreshAdapter();
    }
}
