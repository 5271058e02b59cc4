/*
 * Applies do-not-disturb settings to NewMsgNotifyActivity once a request succeeds. The settings
 * come from the constructor, not from baseResp, which only decides success. An enable value of 1
 * shows the switch on with the from/to times and saves them to UserPrefs. Any other value switches
 * it off, hides the time layout and saves the mode as disabled. On failure the switch only
 * reflects the stored flag.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.base2.AppConfig;
import com.dornemex.eas.eclite.message.DoNotDisturbResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class NotifyAccountStatusCallback extends ResultCallback<BaseResponse2> {
    final NewMsgNotifyActivity activity;
    final DoNotDisturbResponse settings;

    NotifyAccountStatusCallback(NewMsgNotifyActivity activity, DoNotDisturbResponse settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void callback(BaseResponse2 baseResp) {
        if (baseResp.isSuccessful()) {
            // The server's enable value is kept in mPickerType; only 1 counts as on.
            activity.mPickerType = settings.getEnable();
            if (activity.mPickerType == 1) {
                activity.interruptModeSwitch.setChecked(true);
                activity.startTimeText.setText(settings.getFrom());
                activity.endTimeText.setText(settings.getTo());
                // Prefs are kept in step with the views because the failure paths of
                // NotifyCloseCallback and NotifyTimeTextCallback restore from them.
                AppConfig.UserPrefs.setEnableInterpretMode(true);
                AppConfig.UserPrefs.setInterpretModeStartTime(settings.getFrom());
                AppConfig.UserPrefs.setInterpretModeEndTime(settings.getTo());
            } else {
                activity.interruptModeSwitch.setChecked(false);
                // Only this branch changes timeEditLayout; the enabled branch leaves its
                // visibility unchanged.
                activity.timeEditLayout.setVisibility(View.GONE);
                AppConfig.UserPrefs.setEnableInterpretMode(false);
            }
        } else {
            activity.interruptModeSwitch.setChecked(AppConfig.UserPrefs.isEnableInterpretMode());
        }

    }
}
