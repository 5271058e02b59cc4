package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class TodoRefreshCallback extends ResultCallback<BaseResponse2> {
    final ChatMsgTodoActivity activity;
    final ChatMessage2 msg;

    TodoRefreshCallback(ChatMsgTodoActivity activity, ChatMessage2 msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void callback(BaseResponse2 baseResponse2) {
        if (baseResponse2.isSuccessful()) {
            // the to-do tabs hand their list over by reference (setMessages), so the row goes by its id
            activity.msgAdapter.removeMessageById(msg.msgId);
            activity.msgAdapter.notifyDataSetChanged();
        }
    }
}
