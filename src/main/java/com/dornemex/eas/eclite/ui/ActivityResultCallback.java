package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

/**
 * Once the notices are marked read, the open tab reloads with the server's counts. The response
 * must be non-null, because isSuccessful is called on it without a check.
 */
class ActivityResultCallback extends ResultCallback<BaseResponse2> {
    final ChatMsgTodoActivity activity;

    ActivityResultCallback(ChatMsgTodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 baseResponse2) {
        if (baseResponse2.isSuccessful()) {
            activity.switchTab(activity.currentTab);
        }
    }
}
