/*
 * Static helpers that put tag items into the system calendar, using the calendar content provider
 * and its edit and launch activities, plus clock arithmetic for picking reminder times. Provider
 * writes and lookups are handed to AsyncExecutor callbacks: CalendarSaveTask, CalendarIdFetcher,
 * CalendarEventInserter and CalendarAppLauncher. When an explicit intent to the stock calendar
 * throws, the fallback shows a loading dialog and lets a callback find another calendar package.
 * resolveCalendarPackage keeps the package and class it finds in AppSettings, so later calls skip
 * the search. The time helpers change the Calendar object they are given.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.melvenix.android.model.CalendarEvent;
import com.melvenix.android.model.TagItem;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.settings.AppSettings;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHelper {

	public static String insertEvent(Context context, CalendarEvent myEvent) {
		if (myEvent == null) {
			return null;
		}

		ContentValues values = new ContentValues();
		values.put("title", myEvent.title);
		values.put("description", myEvent.description);

		values.put("calendar_id", 1);
		values.put("eventLocation", myEvent.location);
		values.put("dtstart", myEvent.startTime);
		values.put("dtend", myEvent.endTime);
		values.put("hasAlarm", myEvent.hasAlarm);

		values.put("allDay", myEvent.allDay);
		values.put("eventTimezone", "GMT+8");
		Uri newEvent = context.getContentResolver().insert(
				Uri.parse("content://com.android.calendar/events"), values);

		// 添加提醒
		long eventID = Long.parseLong(newEvent.getLastPathSegment());

		ContentValues reminders = new ContentValues();

		reminders.put("event_id", eventID);
		// The reminder row is still inserted when reminderMinutes is zero or less, just without a
		// minutes value.
		if (myEvent.reminderMinutes > 0) {
			reminders.put("minutes", myEvent.reminderMinutes);
		}
		context.getContentResolver().insert(
				Uri.parse("content://com.android.calendar/reminders"), reminders);

		return newEvent.getLastPathSegment();
	}

	public static void saveToCalendar(Activity context, long startTime,
			long endTime, TagItem calendarItem) {
		if (calendarItem == null) {
			return;
		}
		AsyncExecutor.executeDefault(null, new CalendarSaveTask(context,
				calendarItem, startTime, endTime));
	}

	public static void openEditEvent(Activity context, CalendarEvent event,
			int requestCodeInsertEvent) {
		try {
			Intent i = new Intent();
			i.setAction(Intent.ACTION_INSERT);
			i.setComponent(new ComponentName("com.android.calendar",
					"com.android.calendar.event.EditEventActivity"));
			i.putExtra("title", event.title);
			i.putExtra("description", event.description);
			i.putExtra("calendar_id", 1);
			i.putExtra("eventLocation", event.location);
			if (event.startTime > 0) {
				i.putExtra("beginTime", event.startTime);
			}
			if (event.endTime > 0) {
				i.putExtra("endTime", event.endTime);
			}
			i.putExtra("calendar_timezone", TimeZone.getDefault().getID());
			i.putExtra("hasAlarm", event.hasAlarm == 1);
			i.putExtra("allDay", event.allDay == 1);
			context.startActivityForResult(i, requestCodeInsertEvent);

		} catch (Exception e) {
			// Reached when starting the stock editor throws; the inserter dismisses this dialog
			// when it finishes.
			LoadingDialog.getInstance().show(context, "请稍候...");
			AsyncExecutor.executeDefault(null, new CalendarEventInserter(event,
					context, requestCodeInsertEvent));
		}
	}

	/**
	 * True from 20:30 to the end of the day: 20:45 passes the first branch and 21:10 the second,
	 * while 20:15 fails both.
	 */
	public static boolean isLateHour(Calendar calendar) {
		if (calendar == null) {
			return false;
		}

		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minty = calendar.get(Calendar.MINUTE);
		if (minty > 29) {
			if (hour >= 20) {
				return true;
			}
		} else {
			if (hour >= 21) {
				return true;
			}
		}
		return false;
	}

	public static long addOneHour(long originTimeInMilis) {
		return originTimeInMilis + 60 * 60 * 1000;
	}

	/**
	 * Moves the given calendar to a half-hour boundary three to four hours ahead: 10:40 becomes
	 * 14:00 and 10:10 becomes 13:30. Seconds are kept as they were, and a null calendar returns
	 * -1.
	 */
	public static long nextSlotTime(Calendar calendar) {
		if (calendar == null) {
			return -1;
		}

		int minty = calendar.get(Calendar.MINUTE);
		if (minty >= 30) {
			calendar.add(Calendar.HOUR_OF_DAY, 4);
			calendar.set(Calendar.MINUTE, 0);
		} else {
			calendar.add(Calendar.HOUR_OF_DAY, 3);
			calendar.set(Calendar.MINUTE, 30);
		}

		return calendar.getTimeInMillis();
	}

	public static void syncCalendarId(Context context,
			final TagItem calendarItem) {
		AsyncExecutor.executeDefault(null, new CalendarIdFetcher(context,
				calendarItem));
	}

	/**
	 * 系统支持判断（android 4.0及以上才支持日历集成）
	 */
	public static boolean isSdkSupported(Context context) {
		// 本地检测：sdk版本不低于4.0
		if (Build.VERSION.SDK_INT < 14)
			return false;
		return true;
	}

	public static boolean hasCalendarAccount(Context context) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					Uri.parse("content://com.android.calendar/calendars"),
					null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return true;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return false;
	}

	public static String[] resolveCalendarPackage(Context context) {
		String pkgName = AppSettings.getSystemCalendarPkgName();
		String className = AppSettings.getSystemCalendarCreateClassName();
		String[] packageInfo = null;
		// An empty value in either setting triggers a fresh search, so clearing only the package
		// name is enough to force one.
		if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(className)) {
			packageInfo = DeviceUtils
					.findExportedActivity(context, ".calendar",
							"EditEvent");
			// Only a two-entry result is saved; any other result is returned without being saved.
			if (packageInfo != null && packageInfo.length == 2) {
				pkgName = packageInfo[0];
				className = packageInfo[1];
				AppSettings.setSystemCalendarPkgName(pkgName);
				AppSettings.setSystemCalendarCreateClassName(className);
			}
		} else {
			packageInfo = new String[] { pkgName, className };
		}
		return packageInfo;
	}

	public static void openCalendarApp(Context context) {
		try {
			Intent i = new Intent();
			i.setComponent(new ComponentName("com.android.calendar",
					"com.android.calendar.event.EditEventActivity"));
			// This second setComponent replaces the first, so the stock LaunchActivity is the one
			// started.
			i.setComponent(new ComponentName("com.android.calendar",
					"com.android.calendar.LaunchActivity"));
			context.startActivity(i);
		} catch (Exception e) {
			LoadingDialog.getInstance().show(context, "请稍候...");
			AsyncExecutor
					.executeDefault(null, new CalendarAppLauncher(context));
		}
	}

	public static long nextDayMorning(Calendar calendar) {
		if (calendar == null) {
			return -1;
		}
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 8);
		calendar.set(Calendar.MINUTE, 0);

		return calendar.getTimeInMillis();
	}

	public static long nextMondayMorning(Calendar calendar) {
		if (calendar == null) {
			return -1;
		}
		// Moves to the Monday of the calendar's current week, which depends on its
		// first-day-of-week setting, then adds seven days and sets 08:00.
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		calendar.add(Calendar.DAY_OF_MONTH, 7);
		calendar.set(Calendar.HOUR_OF_DAY, 8);
		calendar.set(Calendar.MINUTE, 0);

		return calendar.getTimeInMillis();
	}
}
