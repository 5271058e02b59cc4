/*
 * Row click handler that sets vibrateSwitch to the opposite of the stored vibrate preference, not
 * of the switch's shown state.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.base2.AppConfig;

class NotifyVibrateNoteClickListener implements View.OnClickListener {
    final NewMsgNotifyActivity activity;

    NotifyVibrateNoteClickListener(NewMsgNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isEnabled = AppConfig.UserPrefs.isEnableVibrateNoteMsg();
        activity.vibrateSwitch.setChecked(!isEnabled);
    }
}
