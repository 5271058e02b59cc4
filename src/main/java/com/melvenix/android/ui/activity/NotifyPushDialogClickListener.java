/*
 * Row click handler that sets pushDialogSwitch to the opposite of the stored push-dialog
 * preference, not of the switch's shown state.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.base2.AppConfig;

class NotifyPushDialogClickListener implements View.OnClickListener {
    final NewMsgNotifyActivity activity;

    NotifyPushDialogClickListener(NewMsgNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean checked = AppConfig.UserPrefs.isShowPushDialog();
        activity.pushDialogSwitch.setChecked(!checked);
    }
}
