/*
 * Saves the vibrate switch: each checked-state change writes the new value through
 * UserPrefs.setEnableVibrateNoteMsg, including changes made by setChecked.
 */
package com.melvenix.android.ui.activity;

import android.widget.CompoundButton;

import com.melvenix.android.base2.AppConfig;

class NotifyVibrateNoteCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final NewMsgNotifyActivity activity;

    NotifyVibrateNoteCheckedListener(NewMsgNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig.UserPrefs.setEnableVibrateNoteMsg(isChecked);
    }
}
