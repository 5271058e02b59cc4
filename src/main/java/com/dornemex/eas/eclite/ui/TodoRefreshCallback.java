package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class TodoRefreshCallback extends ResultCallback<BaseResponse2> {
    final ChatMsgTodoActivity activity;

    TodoRefreshCallback(ChatMsgTodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 baseResponse2) {
        if (baseResponse2.isSuccessful()) {
            activity.switchTab(activity.currentTab);
        }
    }
}
