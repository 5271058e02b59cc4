/*
 * Handles the reply to clearing a group's chat history: success shows a toast, logs analytics,
 * raises the activity's deleteAllFlag and drops the group's cached messages; failure only shows a
 * toast.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class ClearHistoryCallback extends ResultCallback<BaseResponse2> {
    final ChatSettingActivity activity;
    
    ClearHistoryCallback(ChatSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void callback(BaseResponse2 response) {
        if (response.isSuccess()) {
            Toast.makeText(activity, R.string.clear_success, Toast.LENGTH_SHORT).show();
            AnalyticsHelper.logEvent(activity, "session_settings_clear");
            // The flag is raised before the cache purge, and a failed reply leaves both the flag
            // and the cache as they were.
            activity.deleteAllFlag = true;
            MsgCacheItem.delMessage(activity.group.groupId);
        } else {
            Toast.makeText(activity, R.string.clear_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
