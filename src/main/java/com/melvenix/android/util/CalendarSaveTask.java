/*
 * Writes a tag item into the system calendar and then asks the user whether to open the calendar.
 * run converts the tag into a CalendarEvent with the caller's start and end times, inserts it
 * through CalendarHelper.insertEvent and stores the returned id in the ring cache and the tag
 * table. success then shows a two-button dialog; its listeners receive this task so they can reach
 * its activity. Failures are dropped without any notice to the user.
 */
package com.melvenix.android.util;

import android.app.Activity;

import com.melvenix.android.dao.TagCacheDao;
import com.melvenix.android.model.CalendarEvent;
import com.melvenix.android.model.TagItem;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.TagRingCacheItem;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

final class CalendarSaveTask extends AsyncExecutor.Callback {
	final Activity activity;

	final TagItem calendarItem;

	final long startTime;

	final long endTime;

	private String calendarId = null;

	CalendarSaveTask(Activity context, TagItem calendarItem, long startTime,
			long endTime) {
		this.activity = context;
		this.calendarItem = calendarItem;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public void fail(Object parameter, AbsException e) {
		onFailure((String) parameter, e);

	}

	@Override
	public void run(Object parameter) throws AbsException {
		saveEventToCalendar((String) parameter);

	}

	@Override
	public void success(Object parameter) {
		// The dialog appears after every successful run, including when insertEvent returned no
		// id.
		showSetCalendarDialog((String) parameter);

	}

	public void onFailure(String parameter, AbsException e) {
	}

	public void showSetCalendarDialog(String parameter) {
		DialogUtils.createTwoButtonDialog(
				activity,
				activity.getString(R.string.dialog_title_setcalendar),
				activity.getString(R.string.dialog_tips_gotocalendar),
				activity.getString(R.string.btn_dialog_cancel),
				new CalendarAlertCancelListener(CalendarSaveTask.this),
				activity.getString(R.string.btn_dialog_show),
				new ShowCalendarDialogListener(CalendarSaveTask.this));
	}

	public void saveEventToCalendar(String parameter) throws AbsException {
		CalendarEvent event = calendarItem.changeToCalendarModel();
		event.startTime = startTime;
		event.endTime = endTime;
		// Both caches are updated only when an id came back; otherwise the tag keeps its previous
		// calendarId.
		calendarId = CalendarHelper.insertEvent(activity, event);
		if (calendarId != null) {
			TagRingCacheItem.update(calendarItem.tagId, calendarId);
			TagCacheDao smileCacheDao = new TagCacheDao(activity, "");
			calendarItem.calendarId = calendarId;
			smileCacheDao.updateTag(calendarItem);
		}
	}
}
