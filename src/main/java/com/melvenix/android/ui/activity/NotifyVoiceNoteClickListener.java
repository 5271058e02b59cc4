/*
 * Row click handler that sets voiceSwitch to the opposite of the stored voice preference, so a
 * stored true unchecks it.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.base2.AppConfig;

class NotifyVoiceNoteClickListener implements View.OnClickListener {
    final NewMsgNotifyActivity activity;

    NotifyVoiceNoteClickListener(NewMsgNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isEnabled = AppConfig.UserPrefs.isEnableVoiceNoteMsg();
        activity.voiceSwitch.setChecked(!isEnabled);
    }
}
