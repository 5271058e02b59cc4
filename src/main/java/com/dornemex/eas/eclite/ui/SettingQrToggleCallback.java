/*
 * Handles the reply to the QR toggle sent by SettingMenuClickListener and reaches the activity
 * through that listener. The enabled value is the flag sent with the request; on success status
 * bit 128 is flipped, the group is saved through Cache and the QR button is refreshed.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class SettingQrToggleCallback extends ResultCallback<BaseResponse2> {
    final SettingMenuClickListener parent;
    /**
     * 1 when the request turned QR on, 0 when it turned it off.
     */
    final int enabled;
    SettingQrToggleCallback(SettingMenuClickListener listener, int i) { this.parent = listener; this.enabled = i; }
    
    @Override
    public void callback(BaseResponse2 response) {
        if (response.isSuccess()) {
            if (enabled == 1) {
                Toast.makeText(parent.activity, R.string.qr_enable, Toast.LENGTH_SHORT).show();
                AnalyticsHelper.logEventWithLabel(parent.activity, "session_settings_alert", "已开启");
            } else {
                Toast.makeText(parent.activity, R.string.qr_disenable, Toast.LENGTH_SHORT).show();
                AnalyticsHelper.logEventWithLabel(parent.activity, "session_settings_alert", "已关闭");
            }
            // flip the QR code status bit
            parent.activity.group.status = parent.activity.group.status ^ 128;
            // Flip, not set: status 130 ^ 128 = 2, so the bit must still be what the request was
            // built from.
            Cache.saveGroupDefault(parent.activity.group);
            parent.activity.updateQrButton();
        } else {
            // On failure the status stays unchanged and only a toast is shown.
            Toast.makeText(parent.activity, R.string.action_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
