/*
 * Opens an insert-event screen in whichever calendar app the device has, as a fallback for when
 * the stock editor could not be started. run resolves the package and activity into
 * calendarPackageInfo. success puts the event fields into intent extras and starts that activity
 * for a result under requestCode, so the caller's onActivityResult sees the outcome. A failure
 * dismisses the loading dialog and shows the same error toast.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.melvenix.android.model.CalendarEvent;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.client.R;

final class CalendarEventInserter extends AsyncExecutor.Callback {

	final CalendarEvent event;

	final Activity activity;

	final int requestCode;

	/**
	 * Package name at index 0 and activity class at index 1, as returned by
	 * CalendarHelper.resolveCalendarPackage; null when nothing was found.
	 */
	String[] calendarPackageInfo = null;

	CalendarEventInserter(CalendarEvent event, Activity context,
			int requestCode) {
		this.event = event;
		this.activity = context;
		this.requestCode = requestCode;
	}

	@Override
	public void fail(Object parameter, AbsException e) {
		onFailure((String) parameter, e);

	}

	@Override
	public void run(Object parameter) throws AbsException {
		resolveCalendarPackage((String) parameter);

	}

	@Override
	public void success(Object parameter) {
		insertEventInCalendar((String) parameter);

	}

	public void onFailure(String parameter, AbsException e) {
		LoadingDialog.getInstance().dismiss();
		ToastUtils.showToastRes(activity, R.string.open_calendar_error_tip);

	}

	public void insertEventInCalendar(String parameter) {
		LoadingDialog.getInstance().dismiss();
		Intent i = new Intent();
		i.setAction(Intent.ACTION_INSERT);
		if (calendarPackageInfo != null) {
			try {
				i.setComponent(new ComponentName(calendarPackageInfo[0],
						calendarPackageInfo[1]));
				i.putExtra("title", event.title);
				i.putExtra("description", event.description);
				i.putExtra("calendar_id", 1);
				i.putExtra("eventLocation", event.location);
				// A time of zero or less is left out of the intent rather than sent as zero.
				if (event.startTime > 0) {
					i.putExtra("beginTime", event.startTime);
				}
				if (event.endTime > 0) {
					i.putExtra("endTime", event.endTime);
				}
				i.putExtra("hasAlarm", event.hasAlarm == 1);
				i.putExtra("allDay", event.allDay == 1);
				activity.startActivityForResult(i, requestCode);
			} catch (Exception e) {
				// 打开失败时清除保存的日历包名，下次重新获取
				ToastUtils.showToastRes(activity,
						R.string.open_calendar_error_tip);
				// Clearing the package name makes the next resolveCalendarPackage call search
				// again instead of reusing the saved component.
				AppSettings.setSystemCalendarPkgName(null);
			}
		} else {
			ToastUtils.showToastRes(activity, R.string.open_calendar_error_tip);
		}
	}

	public void resolveCalendarPackage(String parameter) throws AbsException {
		calendarPackageInfo = CalendarHelper.resolveCalendarPackage(activity);
	}
}
