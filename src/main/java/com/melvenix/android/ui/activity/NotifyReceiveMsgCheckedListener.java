/*
 * Saves the receive-message switch: each checked-state change writes the new value through
 * UserPrefs.setEnableReceiveMsg, including changes made by setChecked.
 */
package com.melvenix.android.ui.activity;

import android.widget.CompoundButton;

import com.melvenix.android.base2.AppConfig;

class NotifyReceiveMsgCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final NewMsgNotifyActivity activity;

    NotifyReceiveMsgCheckedListener(NewMsgNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig.UserPrefs.setEnableReceiveMsg(isChecked);
    }
}
