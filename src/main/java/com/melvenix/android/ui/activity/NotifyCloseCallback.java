/*
 * Handles the reply to a request that turns interrupt mode off (requestType 0) or on (1) for
 * NewMsgNotifyActivity. On success the switch, time layout and UserPrefs follow the request. On
 * failure only the views are reset to the earlier state, and UserPrefs is left as it was.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.base2.AppConfig;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class NotifyCloseCallback extends ResultCallback<BaseResponse2> {
    final NewMsgNotifyActivity activity;
    final int requestType;

    NotifyCloseCallback(NewMsgNotifyActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void callback(BaseResponse2 baseResp) {
        if (baseResp.isSuccessful()) {
            // Any requestType other than 0 takes the enabling branch.
            if (requestType == 0) {
                activity.interruptModeSwitch.setChecked(false);
                activity.timeEditLayout.setVisibility(View.GONE);
                AppConfig.UserPrefs.setEnableInterpretMode(false);
            } else {
                activity.toggleTimeLayout(true);
                AppConfig.UserPrefs.setEnableInterpretMode(true);
            }
        } else {
            // A failed enable turns the switch back off, and any other failed request turns it
            // back on and restores the stored times.
            if (requestType == 1) {
                activity.interruptModeSwitch.setChecked(false);
                activity.timeEditLayout.setVisibility(View.GONE);
            } else {
                activity.interruptModeSwitch.setChecked(true);
                activity.startTimeText.setText(AppConfig.UserPrefs.getInterpretModeStartTime());
                activity.endTimeText.setText(AppConfig.UserPrefs.getInterpretModeEndTime());
            }
        }

    }
}
