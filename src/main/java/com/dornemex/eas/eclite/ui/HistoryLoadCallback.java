/*
 * Finishes one history page load for PublicAccountHistoryActivity. A successful, non-empty page is
 * merged into the adapter and appended to the shared static messageList, while an empty page
 * raises a toast.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.conversation.MessageListResponse;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

import java.util.List;

class HistoryLoadCallback extends ResultCallback<BaseResponse2> {
    final PublicAccountHistoryActivity activity;
    final MessageListResponse loader;

    HistoryLoadCallback(PublicAccountHistoryActivity activity, MessageListResponse loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void callback(BaseResponse2 data) {
        if (data.isSuccessful()) {
            List<ChatMessage2> messages = loader.getMessages();
            if (messages.size() > 0) {
                activity.adapter.mergeMessages(messages, false, 0);
                activity.adapter.notifyDataSetChanged();
                PublicAccountHistoryActivity.messageList.addAll(messages);
            } else if (!activity.loading) {
                Toast.makeText(activity, activity.getResources().getString(R.string.no_history_msg), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.no_more_history_msg), Toast.LENGTH_LONG).show();
            }
        }
        // Cleared on success and failure alike, so HistoryScrollListener can start the next load.
        activity.loadingMore.set(false);
    }
}
