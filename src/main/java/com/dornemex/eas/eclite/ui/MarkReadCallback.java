/*
 * Handles the reply to marking a group's messages read: success shows a toast, raises
 * markAllAsReadFlag, marks the group's cached messages read and logs analytics; failure only shows
 * a toast.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class MarkReadCallback extends ResultCallback<BaseResponse2> {
    final ChatSettingActivity activity;
    
    MarkReadCallback(ChatSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void callback(BaseResponse2 response) {
        if (response.isSuccess()) {
            Toast.makeText(activity, R.string.marked_as_read, Toast.LENGTH_SHORT).show();
            // The flag is raised before the cache update, and only on success.
            activity.markAllAsReadFlag = true;
            MsgCacheItem.markAllAsRead(activity.group.groupId);
            AnalyticsHelper.logEvent(activity, "session_settings_markread");
        } else {
            Toast.makeText(activity, R.string.marked_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
