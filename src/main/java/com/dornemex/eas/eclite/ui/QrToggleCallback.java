/*
 * Handles the reply to a group QR code toggle sent by ChatManagerClickListener. On success it
 * shows and logs a message matching the requested value, updates and caches the group, sets the
 * activity result and redraws the switch; on failure it only shows a toast.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.client.R;
import com.melvenix.android.util.AnalyticsHelper;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class QrToggleCallback extends ResultCallback<BaseResponse2> {
    final ChatManagerClickListener outer;
    final int enableFlag;

    QrToggleCallback(ChatManagerClickListener chatManagerClickListener, int isEnableQr) {
        this.outer = chatManagerClickListener;
        this.enableFlag = isEnableQr;
    }

    @Override
    public void callback(BaseResponse2 baseResponse2) {
        if (baseResponse2.isSuccess()) {
            if (enableFlag == 1) {
                Toast.makeText(outer.activity, R.string.qr_enable, Toast.LENGTH_SHORT).show();
                AnalyticsHelper.logEventWithLabel(outer.activity, "session_settings_alert", "已开启");
            } else {
                Toast.makeText(outer.activity, R.string.qr_disenable, Toast.LENGTH_SHORT).show();
                AnalyticsHelper.logEventWithLabel(outer.activity, "session_settings_alert", "已关闭");
            }
            // Status is changed locally by flipping the 128 bit rather than read from the reply,
            // e.g. 0 becomes 128 and 130 becomes 2.
            outer.activity.group.status ^= 128;
            Cache.saveGroupDefault(outer.activity.group);
            outer.activity.setResult(121);
            outer.activity.refreshQrCodeSwitch();
        } else {
            Toast.makeText(outer.activity, R.string.action_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
