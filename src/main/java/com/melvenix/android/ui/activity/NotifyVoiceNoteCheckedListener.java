/*
 * Saves the voice switch: each checked-state change writes the new value through
 * UserPrefs.setEnableVoiceNoteMsg, including changes made by setChecked.
 */
package com.melvenix.android.ui.activity;

import android.widget.CompoundButton;

import com.melvenix.android.base2.AppConfig;

class NotifyVoiceNoteCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final NewMsgNotifyActivity activity;

    NotifyVoiceNoteCheckedListener(NewMsgNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig.UserPrefs.setEnableVoiceNoteMsg(isChecked);
    }
}
