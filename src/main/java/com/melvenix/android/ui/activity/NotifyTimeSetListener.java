/*
 * Saves a newly picked interrupt-mode time. The activity formats the hour and minute, then
 * saveTimeSettings gets enable flag 1 with the other end of the range read from UserPrefs. Only
 * the edited end changes, so picking a start time keeps the stored end time.
 */
package com.melvenix.android.ui.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.melvenix.android.base2.AppConfig;

class NotifyTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final NewMsgNotifyActivity activity;
    final boolean isStartTime;

    NotifyTimeSetListener(NewMsgNotifyActivity activity, boolean isStartTime) {
        this.activity = activity;
        this.isStartTime = isStartTime;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String time = activity.formatTime(hourOfDay, minute);
        if (isStartTime) {
            activity.saveTimeSettings(1, time, AppConfig.UserPrefs.getInterpretModeEndTime());
        } else {
            activity.saveTimeSettings(1, AppConfig.UserPrefs.getInterpretModeStartTime(), time);
        }
    }
}
