/*
 * Applies the reply to a push-setting change for PublicInfoActivity. On success, it shows a toast,
 * logs an analytics label, flips the group's status bit, saves the group and redraws the push
 * icon; on failure, it only shows action_failed.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class PushSettingCallback extends ResultCallback<BaseResponse2> {
    final PublicInfoActivity activity;
    final int pushState;

    PushSettingCallback(PublicInfoActivity activity, int pushState) {
        this.activity = activity;
        this.pushState = pushState;
    }

    @Override
    public void callback(BaseResponse2 data) {
        if (data.isSuccess()) {
            // Only pushState 1 takes the enable toast; any other value takes the disable branch.
            if (pushState == 1) {
                Toast.makeText(activity, R.string.push_enable, Toast.LENGTH_SHORT).show();
                AnalyticsHelper.logEventWithLabel(activity, "session_settings_alert", "已开启");
            } else {
                Toast.makeText(activity, R.string.push_disenable, Toast.LENGTH_SHORT).show();
                AnalyticsHelper.logEventWithLabel(activity, "session_settings_alert", "已关闭");
            }
            // The XOR toggles the bit worth 2 rather than setting it, regardless of pushState; for
            // example, status 3 becomes 1 and status 1 becomes 3.
            activity.group.status ^= 2;
            Cache.saveGroupDefault(activity.group);
            activity.updatePushIcon();
        } else {
            Toast.makeText(activity, R.string.action_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
