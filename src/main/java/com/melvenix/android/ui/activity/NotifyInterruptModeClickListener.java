/*
 * Row click handler that sets interruptModeSwitch to the opposite of the stored interrupt-mode
 * preference, so a stored false checks the switch.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.base2.AppConfig;

class NotifyInterruptModeClickListener implements View.OnClickListener {
    final NewMsgNotifyActivity activity;

    NotifyInterruptModeClickListener(NewMsgNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isEnabled = AppConfig.UserPrefs.isEnableInterpretMode();
        activity.interruptModeSwitch.setChecked(!isEnabled);
    }
}
