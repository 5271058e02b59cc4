/*
 * Receives a picked time, stores the hour and minute on the activity, formats them through the
 * activity, then shows the text and saves it for the slot given by index.
 */
package com.melvenix.android.ui.activity;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

class WifiAutoSignTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final WifiAutoSignSettingActivity activity;
	final int index;
	final TextView timeTextView;

	WifiAutoSignTimeSetListener(WifiAutoSignSettingActivity activity, TextView timeTextView, int index) {
		this.activity = activity;
		this.timeTextView = timeTextView;
		this.index = index;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// The activity's single hour and minute fields are overwritten for every slot, so they
		// hold the last time picked.
		activity.hour = hourOfDay;
		activity.minute = minute;
		String timeFormat = activity.formatTime();
		timeTextView.setText(timeFormat);
		activity.saveTime(timeFormat, index);
	}

}
