package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.DebugLog;

/**
 * Answer to marking a forwarded file as read by this user; a refusal is only logged, nothing on
 * screen depends on it.
 */
class MarkDocCallback extends ResultCallback<BaseResponse2> {
    final PublicAccountHistoryAdapter owner;

    MarkDocCallback(PublicAccountHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void callback(BaseResponse2 response) {
        if (!response.isSuccessful()) {
            DebugLog.error("MarkDocMessage", "group " + owner.groupId + ": " + response.getError());
        }
    }
}
