/*
 * Only the outcome is reported. A successful deletion is logged under the same "msg_del" event as
 * DeleteMessageCallback, and a failure shows the server's error text.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

/**
 * Server answer to deleting one message; the message is already gone from the list and cache.
 */
class DeleteMessageListener extends ResultCallback<BaseResponse2> {
    final ChatActivity activity;
    final ChatMessage2 message;

    DeleteMessageListener(ChatActivity activity, ChatMessage2 message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void callback(BaseResponse2 response) {
        if (response.isSuccessful()) {
            AnalyticsHelper.logEvent(activity, "msg_del");
        } else if (!activity.isFinishing()) {
            ToastUtils.showToast(activity, response.getError());
        }
    }
}
