/*
 * Handles the reply to saving interrupt-mode start and end times. On success both labels show the
 * requested times and UserPrefs stores them. On failure the labels go back to the times last
 * stored in UserPrefs, which this class does not change on that path.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.base2.AppConfig;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class NotifyTimeTextCallback extends ResultCallback<BaseResponse2> {
    final NewMsgNotifyActivity activity;
    final String endTime;
    final String startTime;

    NotifyTimeTextCallback(NewMsgNotifyActivity activity, String startTime, String endTime) {
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void callback(BaseResponse2 baseResp) {
        if (baseResp.isSuccessful()) {
            activity.startTimeText.setText(startTime);
            activity.endTimeText.setText(endTime);
            AppConfig.UserPrefs.setInterpretModeStartTime(startTime);
            AppConfig.UserPrefs.setInterpretModeEndTime(endTime);
        } else {
            activity.startTimeText.setText(AppConfig.UserPrefs.getInterpretModeStartTime());
            activity.endTimeText.setText(AppConfig.UserPrefs.getInterpretModeEndTime());
        }

    }
}
