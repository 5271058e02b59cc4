/*
 * Time picker listener for WifiAutoSignSettingActivity. The picked hour and minute are written to
 * the activity, formatted by formatTime, shown in the given TextView, and saved with the mode
 * fixed at construction.
 */
package com.zenleMex.checkin.activity;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

class WifiTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final WifiAutoSignSettingActivity activity;
    final TextView timeView;
    final int mode;

    WifiTimeSetListener(WifiAutoSignSettingActivity activity, TextView timeView, int mode) {
        this.activity = activity;
        this.timeView = timeView;
        this.mode = mode;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.hour = hourOfDay;
        activity.minute = minute;
        String time = activity.formatTime();
        timeView.setText(time);
        activity.saveTime(time, mode);
    }
}
