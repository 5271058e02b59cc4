/*
 * Row click handler that sets receiveMsgSwitch to the opposite of the stored receive-message
 * preference, so a stored true unchecks it.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.base2.AppConfig;

class NotifyReceiveMsgClickListener implements View.OnClickListener {
    final NewMsgNotifyActivity activity;

    NotifyReceiveMsgClickListener(NewMsgNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean enabled = AppConfig.UserPrefs.isEnableReceiveMsg();
        activity.receiveMsgSwitch.setChecked(!enabled);
    }
}
