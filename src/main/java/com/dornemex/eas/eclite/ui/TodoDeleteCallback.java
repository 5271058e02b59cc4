package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.AnalyticsHelper;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

/**
 * Removes the message from the list only after the server confirms deletion. A failure leaves the
 * list unchanged.
 */
class TodoDeleteCallback extends ResultCallback<BaseResponse2> {
    final ChatMsgTodoActivity activity;
    final ChatMessage2 msg;

    TodoDeleteCallback(ChatMsgTodoActivity chatMsgTodoActivity, ChatMessage2 chatMessage2) {
        this.activity = chatMsgTodoActivity;
        this.msg = chatMessage2;
    }

    @Override
    public void callback(BaseResponse2 baseResponse2) {
        if (baseResponse2.isOk()) {
            activity.msgAdapter.removeMessage(msg);
            AnalyticsHelper.logEvent(activity, "msg_del");
        }
    }
}
