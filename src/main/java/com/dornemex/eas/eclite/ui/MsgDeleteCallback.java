/*
 * Server response handler for a message cancel request. Only a successful response removes the
 * message from the local cache and from the chat adapter and logs the msg_cancel analytics event.
 * A failed response changes nothing.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.AnalyticsHelper;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class MsgDeleteCallback extends ResultCallback<BaseResponse2> {
    final ChatActivity activity;
    final ChatMessage2 message;

    MsgDeleteCallback(ChatActivity chatActivity, ChatMessage2 chatMessage2) {
        this.activity = chatActivity;
        this.message = chatMessage2;
    }

    @Override
    public void callback(BaseResponse2 baseResponse2) {
        // The cache and the list are updated only after the server confirms, so they stay in step
        // with the server.
        if (baseResponse2.isSuccessful()) {
            MsgCacheItem.delete("", this.message);
            this.activity.messageAdapter.removeMessage(this.message);
            AnalyticsHelper.logEvent(this.activity, "msg_cancel");
        }
    }
}
