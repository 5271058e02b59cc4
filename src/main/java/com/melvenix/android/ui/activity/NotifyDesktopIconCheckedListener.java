/*
 * Saves the desktop-icon switch: each checked-state change, whether from a touch or from a
 * setChecked call, writes the new value through UserPrefs.setEnableShowIconDesktop.
 */
package com.melvenix.android.ui.activity;

import android.widget.CompoundButton;

import com.melvenix.android.base2.AppConfig;

class NotifyDesktopIconCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final NewMsgNotifyActivity activity;

    NotifyDesktopIconCheckedListener(NewMsgNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig.UserPrefs.setEnableShowIconDesktop(isChecked);
    }
}
