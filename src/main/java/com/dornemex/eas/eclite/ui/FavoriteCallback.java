/*
 * Handles the reply to toggling a group's favorite (collected) state. The enabled value from the
 * caller only picks the toast and the analytics label; on success status bit 8 is flipped, the
 * group is saved through Cache and the collect icon is refreshed from isCollected().
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class FavoriteCallback extends ResultCallback<BaseResponse2> {
    final ChatSettingActivity activity;
    /**
     * 1 means the request turned the favorite on; any other value is treated as turning it off.
     */
    final int enabled;
    
    FavoriteCallback(ChatSettingActivity activity, int i) {
        this.activity = activity;
        this.enabled = i;
    }
    
    @Override
    public void callback(BaseResponse2 response) {
        if (response.isSuccess()) {
            if (enabled == 1) {
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.save_contact));
                AnalyticsHelper.logEventWithLabel(activity, "session_settings_favorite", "已开启");
            } else {
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.delete_contact));
                AnalyticsHelper.logEventWithLabel(activity, "session_settings_favorite", "已关闭");
            }
            // flip the collected status bit
            activity.group.status = activity.group.status ^ 8;
            // XOR flips rather than sets, so the cached bit must still match the state the request
            // was built from; e.g. status 2 ^ 8 = 10, and 10 ^ 8 = 2.
            Cache.saveGroupDefault(activity.group);
            activity.updateCollectIcon(activity.group.isCollected());
        } else {
            // On failure the status stays unchanged and only a toast is shown.
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.action_failed));
        }
    }
}
