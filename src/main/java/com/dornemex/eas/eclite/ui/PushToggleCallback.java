/*
 * Handles the reply to toggling push alerts for a group. The enabled value from the caller only
 * picks the toast and the analytics label; on success status bit 2 is flipped, the group is saved
 * through Cache and the push icon is redrawn.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class PushToggleCallback extends ResultCallback<BaseResponse2> {
    final ChatSettingActivity activity;
    /**
     * 1 means alerts were turned on; any other value counts as off.
     */
    final int enabled;
    
    PushToggleCallback(ChatSettingActivity activity, int i) {
        this.activity = activity;
        this.enabled = i;
    }
    
    @Override
    public void callback(BaseResponse2 response) {
        if (response.isSuccess()) {
            if (enabled == 1) {
                Toast.makeText(activity, R.string.push_enable, Toast.LENGTH_SHORT).show();
                AnalyticsHelper.logEventWithLabel(activity, "session_settings_alert", "已开启");
            } else {
                Toast.makeText(activity, R.string.push_disenable, Toast.LENGTH_SHORT).show();
                AnalyticsHelper.logEventWithLabel(activity, "session_settings_alert", "已关闭");
            }
            // flip the push status bit
            activity.group.status = activity.group.status ^ 2;
            // Flip, not set: status 10 ^ 2 = 8 and 8 ^ 2 = 10, so the bit must match the state the
            // request assumed.
            Cache.saveGroupDefault(activity.group);
            activity.updatePushIcon();
        } else {
            Toast.makeText(activity, R.string.action_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
