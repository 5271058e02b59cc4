/*
 * Handles the cancel button of a calendar alert dialog: it logs the analytics event, then finishes
 * the activity of the owning CalendarSaveTask.
 */
package com.melvenix.android.util;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class CalendarAlertCancelListener implements BaseDialog.OnButtonClickListener {

	final CalendarSaveTask owner;

	CalendarAlertCancelListener(CalendarSaveTask owner) {
		this.owner = owner;
	}

	@Override
	public void onBtnClick(View view) {
		// The analytics label "cancel" tells this button apart from "showCalendar".
		AnalyticsHelper.logEventWithLabel(owner.activity, "mark_set_alarm_alert",
				"cancel");
		ActivityNavigator.finishActivity(owner.activity);
	}

}
