/*
 * Turns the interrupt-mode switch state into the integer passed to saveInterruptMode: checked
 * sends 1 and unchecked sends 0, the two values NotifyCloseCallback distinguishes as requestType.
 */
package com.melvenix.android.ui.activity;

import android.widget.CompoundButton;

class NotifyModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NewMsgNotifyActivity activity;

    NotifyModeSwitchListener(NewMsgNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.saveInterruptMode(1);
        } else {
            activity.saveInterruptMode(0);
        }
    }
}
