package com.dornemex.eas.eclite.ui.util;

import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times relative to today. recentPattern holds a "#" for the day: it is dropped for
 * today, becomes the word for yesterday, and the weekday for the five days before; older times
 * use olderPattern. For example ("# HH:mm", "M月dd日") gives "09:30", "昨天 09:30", "星期二 09:30"
 * or "3月05日".
 */
public class DateFormatter {

	private static final long DAY = 24L * 60 * 60 * 1000;

	private final String recentPattern;

	private final String olderPattern;

	public DateFormatter(String recentPattern, String olderPattern) {
		this.recentPattern = recentPattern;
		this.olderPattern = olderPattern;
	}

	public String format(Date date) {
		long dayStart = CommonUtils.getDayStartMillis(Calendar.getInstance());
		long time = date.getTime();
		String pattern;
		if (time >= dayStart) {
			pattern = recentPattern.replace("#", "").trim();
		} else if (time >= dayStart - DAY) {
			// Quoted, so that the word's letters stay text in the pattern.
			pattern = recentPattern.replace("#", "'" + DeviceInfo.getAppString(R.string.yesterday) + "'");
		} else if (time >= dayStart - 6 * DAY) {
			pattern = recentPattern.replace("#", "EEEE");
		} else {
			pattern = olderPattern;
		}
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}
}
