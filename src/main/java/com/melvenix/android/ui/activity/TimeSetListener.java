/*
 * Applies a time picked in a dialog to either the start or the end reminder. The hour and minute
 * are stored on the activity, formatTime turns them into the text shown in the given view, and
 * that text is saved as the start or end work time according to isStartTime.
 */
package com.melvenix.android.ui.activity;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melvenix.android.base2.AppConfig;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final MobileCheckInSetupActivity activity;
    final boolean isStartTime;
    final TextView view;

    TimeSetListener(MobileCheckInSetupActivity mobileCheckInSetupActivity, TextView textView, boolean isStartTime) {
        this.activity = mobileCheckInSetupActivity;
        this.view = textView;
        this.isStartTime = isStartTime;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        this.activity.hour = hourOfDay;
        this.activity.minute = minute;
        // formatTime reads the activity's hour and minute, so both must be set just before it
        // runs.
        String timeText = this.activity.formatTime();
        this.view.setText(timeText);
        if (this.isStartTime) {
            AppConfig.UserPrefs.setStartWorkTime(timeText);
        } else {
            AppConfig.UserPrefs.setEndWorkTime(timeText);
        }
        // Every time change also saves the day numbers again, computed from the current
        // selectedDays.
        AppConfig.UserPrefs.setDaysNumber(this.activity.daysTextToNumbers(this.activity.selectedDays));
        this.activity.isFinish = false;
    }
}
