/*
 * Runs when the loading dialog for a message load is cancelled. It stops the running request and
 * then reloads the chat from what is already cached.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.util.LoadingDialog;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatMessage2;

import java.util.List;

class ChatCancelReloader implements DialogInterface.OnCancelListener {

    final ChatActivity chatActivity;

    ChatCancelReloader(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The request is looked up by the activity's requestId and cancelled with interruption
        // allowed. loadCancelled then records that the load was abandoned.
        AsyncExecutor.getInstance().getWorkerPool()
                .cancel(chatActivity.requestId, true);
        chatActivity.loadCancelled = true;
        // This only probes whether the cache holds any of the latest 20 messages for the group.
        List<ChatMessage2> messages = Cache.loadMsgFromCache(
                chatActivity.groupId, "20");
        if (messages == null || messages.size() == 0) {
            chatActivity.msgId = null;
            chatActivity.reloadMessages();
        } else {
            // msgId is cleared in both branches, so the reload does not try to jump to a target
            // message.
            chatActivity.msgId = null;
            chatActivity.refreshGroupAndMessages("");
            chatActivity.reloadMessages();
        }
        // The dialog is dismissed last, after the reload has been started.
        LoadingDialog.getInstance().dismiss();
    }
}
