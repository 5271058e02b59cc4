/*
 * Finds the id of the newest calendar event, attaches it to a tag item and then closes the screen.
 * run queries the events provider into calendarId and writes that id to the ring cache and the tag
 * table. success reads the same field and finishes the activity only when an id was found.
 * Executor errors are ignored, which leaves the screen open.
 */
package com.melvenix.android.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.melvenix.android.dao.TagCacheDao;
import com.melvenix.android.model.TagItem;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.TagRingCacheItem;

final class CalendarIdFetcher extends AsyncExecutor.Callback {

	final Context context;

	final TagItem calendarItem;

	String calendarId = null;

	CalendarIdFetcher(Context context,
			final TagItem calendarItem) {
		this.context = context;
		this.calendarItem = calendarItem;
	}

	@Override
	public void fail(Object parameter, AbsException e) {
		onCalendarIdError((String) parameter, e);

	}

	@Override
	public void run(Object parameter) throws AbsException {
		queryCalendarId((String) parameter);

	}

	@Override
	public void success(Object parameter) {
		onCalendarIdReady((String) parameter);

	}

	public void onCalendarIdError(String parameter, AbsException e) {
		// 忽略错误
	}

	public void onCalendarIdReady(String parameter) {
		if (calendarId != null) {

			ActivityNavigator.finishActivity(context);
		}
	}

	public void queryCalendarId(String parameter) throws AbsException {
		Cursor cursor = null;
		try {
			// 取最新插入的日程id
			cursor = context.getContentResolver().query(
					Uri.parse("content://com.android.calendar/events"),
					new String[] { "_id" }, null, null, "_id DESC");
			// Sorting by _id descending puts the highest id first, and that row is taken as the
			// newest event. An empty table or a query error leaves calendarId null.
			if (cursor != null && cursor.moveToFirst()) {
				calendarId = cursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}

		if (calendarId != null) {
			TagRingCacheItem.update(calendarItem.tagId, calendarId);
			TagCacheDao smileCacheDao = new TagCacheDao(context, "");
			calendarItem.calendarId = calendarId;
			smileCacheDao.updateTag(calendarItem);
		}
	}
}
