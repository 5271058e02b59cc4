/*
 * Row click handler that sets desktopIconSwitch to the opposite of the stored preference, not of
 * the switch's shown state; a stored true sets it to false.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.base2.AppConfig;

class NotifyDesktopIconClickListener implements View.OnClickListener {
    final NewMsgNotifyActivity activity;

    NotifyDesktopIconClickListener(NewMsgNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isEnable = AppConfig.UserPrefs.isEnableShowIconDesktop();
        activity.desktopIconSwitch.setChecked(!isEnable);
    }
}
