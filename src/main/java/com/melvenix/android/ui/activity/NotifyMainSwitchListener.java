/*
 * Checked-change handler that first writes the new state through UserPrefs.setShowPushDialog and
 * then passes the same value to activity.updatePushDialogSetting.
 */
package com.melvenix.android.ui.activity;

import android.widget.CompoundButton;

import com.melvenix.android.base2.AppConfig;

class NotifyMainSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NewMsgNotifyActivity activity;

    NotifyMainSwitchListener(NewMsgNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig.UserPrefs.setShowPushDialog(isChecked);
        activity.updatePushDialogSetting(isChecked);
    }
}
