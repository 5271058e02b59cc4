/*
 * Handles the confirm button of the save-to-calendar dialog: it logs the choice, opens the
 * calendar app and finishes the activity that CalendarSaveTask was started from.
 */
package com.melvenix.android.util;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class ShowCalendarDialogListener implements BaseDialog.OnButtonClickListener {

	final CalendarSaveTask owner;

	ShowCalendarDialogListener(CalendarSaveTask owner) {
		this.owner = owner;
	}

	@Override
	public void onBtnClick(View view) {
		AnalyticsHelper.logEventWithLabel(owner.activity, "mark_set_alarm_alert",
				"showCalendar");
		CalendarHelper.openCalendarApp(owner.activity);
		ActivityNavigator.finishActivity(owner.activity);
	}
}
