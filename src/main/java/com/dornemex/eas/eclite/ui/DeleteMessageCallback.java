/*
 * Reacts to the delete request's result. On success it leaves forward mode, clears the adapter's
 * select mode and logs a "msg_del" event; a failed result changes nothing.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.AnalyticsHelper;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class DeleteMessageCallback extends ResultCallback<BaseResponse2> {
    final ChatActivity activity;
    
    DeleteMessageCallback(ChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void callback(BaseResponse2 result) {
        if(result.isSuccessful()) {
            activity.exitForwardMode();
            activity.messageAdapter.exitSelectMode();
            AnalyticsHelper.logEvent(activity, "msg_del");
        }
    }
}
