/*
 * When the host-tip popup closes, adds one to the stored tip count and turns the tip flag off in
 * AppSettings. For example, a count of 2 becomes 3.
 */
package com.melvenix.android.ui.model;

import android.widget.PopupWindow;

import com.melvenix.android.base2.AppConfig;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final VoiceMeetingController holder;

    PopupDismissListener(VoiceMeetingController holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        AppConfig.AppSettings.setAgoraHostTipNum(1 + AppConfig.AppSettings.getAgoraHostTipNum());
        AppConfig.AppSettings.setAgoraHostTipShow(false);
    }
}
