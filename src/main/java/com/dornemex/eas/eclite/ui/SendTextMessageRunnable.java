/*
 * Sends the static ChatActivity.sharedText as a message to the current group and user.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.model.MessageItem;

class SendTextMessageRunnable implements Runnable {

    final ChatActivity chatActivity;

    SendTextMessageRunnable(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void run() {
        MessageItem item = new MessageItem();
        item.groupId = chatActivity.groupId;
        item.toUserId = chatActivity.userId;
        // The message type is 2, and the content comes from the shared text.
        item.msgType = 2;
        item.content = ChatActivity.sharedText;
        // Reply details are attached only while the activity is replying.
        if (chatActivity.isReplying()) {
            item.replyMsgId = chatActivity.replyMsgId;
            item.replyPersonName = chatActivity.replyPersonName;
            item.replySummary = chatActivity.replySummary;
        }
        item.traceless = chatActivity.tracelessMode;

        chatActivity.messageSender.send(item);
        // The shared text is cleared after sending, so it is sent only once.
        ChatActivity.sharedText = null;
    }
}
