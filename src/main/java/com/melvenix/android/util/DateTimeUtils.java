/*
 * Static helpers that parse and format date strings with SimpleDateFormat and turn dates into
 * weekday or relative-day labels. Most of them read input in DATE_FORMAT (yyyy-MM-dd HH:mm). Each
 * formatting call builds its own formatter. Unparsable input is mostly returned as given or as an
 * empty string, and formatSmartDay falls back to formatSmartDate.
 */
package com.melvenix.android.util;

import android.text.format.DateUtils;

import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DateFormatter;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.client.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils extends DateUtils {

	public static String DEFAULT_TIME_FORMAT = "EEE MMM dd HH:mm:ss.SSS z yyyy";

	public static String DATE_FORMAT = "yyyy-MM-dd HH:mm";
	
	public static String MINUTE_SECOND_FORMAT = "mm:ss";

	public static String DATE_ONLY_FORMAT = "yyyy-MM-dd";

	public static String SHORT_DATE_TIME_FORMAT = "MM-dd HH:mm";

	public static String HOUR_MINUTE_FORMAT = "HH:mm";
	
	public static String DATE_TIME_SECOND_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static String getTodayEndDefault() {
		return formatTodayEnd(DEFAULT_TIME_FORMAT);
	}

	/**
	 * Both sides are cut to their yyyy-MM-dd part by toDateOnly, so times are ignored: two strings
	 * on the same day at 08:00 and 23:00 compare equal. A null on either side gives false.
	 */
	public static boolean isSameDate(String datetime1, String datetime2) {
		if (datetime1 != null && datetime2 != null) {
			
			String end1 = DateTimeUtils.toDateOnly(datetime1);
			String end2 = DateTimeUtils.toDateOnly(datetime2);
			if(end1!=null && end2!=null){
				return end1.equals(end2);
			}
		}
		return false;
	}

	public static String formatTimestampWithSeconds(long timestamp) {
		Date dt = new Date(timestamp);
		SimpleDateFormat f = new SimpleDateFormat(DATE_TIME_SECOND_FORMAT,
				Locale.ENGLISH);
		return f.format(dt);
	}

	/**
	 * Calendar.DAY_OF_WEEK runs from 1 = Sunday to 7 = Saturday in the default time zone, and each
	 * value maps to a fixed Chinese label.
	 */
	public static String getChineseWeekday(long timestamp) {
		Date dt = new Date(timestamp);
		String chinese = "";
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		int dayofweek = cal.get(Calendar.DAY_OF_WEEK);
		switch (dayofweek) {
		case 1:
			chinese = "周日";
			break;
		case 2:
			chinese = "周一";
			break;
		case 3:
			chinese = "周二";
			break;
		case 4:
			chinese = "周三";
			break;
		case 5:
			chinese = "周四";
			break;
		case 6:
			chinese = "周五";
			break;
		case 7:
			chinese = "周六";
			break;
		default:
			chinese = "未识别";
			break;
		}
		return chinese;
	}

	/**
	 * Reads dt as DATE_FORMAT and rewrites it in newformat; for example, a yyyy-MM-dd 14:05 string
	 * with HH:mm gives 14:05. A null dt gives null, while a null newformat or an unparsable dt
	 * returns dt unchanged. The output formatter uses the default locale, unlike the parser.
	 */
	public static String convertDateFormat(String dt, String newformat) {
		String newdt = dt;
		if (dt == null) {
			return null;
		} else if (newformat == null) {
			return dt;
		}
		SimpleDateFormat oldFmt = new SimpleDateFormat(
				DateTimeUtils.DATE_FORMAT, Locale.US);
		try {
			Date olddt = oldFmt.parse(dt);
			SimpleDateFormat newfmt = new SimpleDateFormat(newformat);
			newdt = newfmt.format(olddt);

		} catch (ParseException e) {
		}
		return newdt;
	}
	
	public static String formatDateMinutes(Date dt) {
		SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
		return f.format(dt);
	}

	/**
	 * Uses the same weekday mapping as getChineseWeekday, but the labels come from app string
	 * resources.
	 */
	public static String getLocalizedWeekday(Date dt) {
		String chinese = "";
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		int dayofweek = cal.get(Calendar.DAY_OF_WEEK);
		switch (dayofweek) {
		case 1:
			chinese = DeviceInfo.getAppString(R.string.Sunday);
			break;
		case 2:
			chinese = DeviceInfo.getAppString(R.string.Monday);
			break;
		case 3:
			chinese = DeviceInfo.getAppString(R.string.Tuesday);
			break;
		case 4:
			chinese = DeviceInfo.getAppString(R.string.Wednesday);
			break;
		case 5:
			chinese = DeviceInfo.getAppString(R.string.Thursday);
			break;
		case 6:
			chinese = DeviceInfo.getAppString(R.string.Friday);
			break;
		case 7:
			chinese = DeviceInfo.getAppString(R.string.Saturday);
			break;
		default:
			chinese = DeviceInfo.getAppString(R.string.Unrecognized);
			break;
		}
		return chinese;
	}

	/**
	 * Builds today's date at 23:59:59 in the default zone. This Calendar.set overload leaves
	 * MILLISECOND untouched, so a pattern with SSS, such as DEFAULT_TIME_FORMAT, shows the current
	 * milliseconds.
	 */
	public static String formatTodayEnd(String form) {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		cal.set(year, month, day, 23, 59, 59);
		Date dt = cal.getTime();
		SimpleDateFormat f = new SimpleDateFormat(form, Locale.ENGLISH);
		return f.format(dt);
	}

	public static String formatTime(String timeStr) {
		return convertDateFormat(timeStr, DateTimeUtils.HOUR_MINUTE_FORMAT);
	}

	/**
	 * Formats a "yyyy-MM-dd HH:mm:ss" time string; empty when blank or unparsable.
	 * 
	 * @param timeStr
	 * @return
	 */
	public static String formatRelativeDate(String timeStr) {

		// Unlike its neighbours, this method expects seconds in the input. Any exception, from
		// parsing or from DateFormatter, leaves the empty result.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.US);

		DateFormatter dateFormat = new DateFormatter("# HH:mm", "M月dd日");
		String timeView = "";
		try {
			if (!StringUtil.isBlank(timeStr)) {
				Date data = sdf.parse(timeStr);
				timeView = dateFormat.format(data);
			}

		} catch (Exception ex) {

		}
		return timeView;
	}

	/**
	 * Compares calendar days as yyyy-MM-dd strings: first today, then one and two days back. Each
	 * step moves now back by 24 hours, so the second step starts from the already moved value.
	 * Anything older, or an unparsable string, goes to formatSmartDate.
	 */
	public static String formatSmartDay(String timeStr) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
		try {
			Date data = sdf.parse(timeStr);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(data);

			Calendar now = Calendar.getInstance();
			SimpleDateFormat format = new SimpleDateFormat(DATE_ONLY_FORMAT,
					Locale.US);
			String now_day = format.format(now.getTime());
			String tar_day = format.format(calendar.getTime());
			if (now_day.equals(tar_day)) {
				return AppUtils.getAppString(R.string.today);
			}

			long time = now.getTimeInMillis() - 1000*60*60*24;
			now.setTimeInMillis(time);

			if (format.format(now.getTime()).equals(tar_day)) {
				return AppUtils.getAppString(R.string.yesterday);
			}

			time = now.getTimeInMillis() - 1000*60*60*24;
			now.setTimeInMillis(time);

			if (format.format(now.getTime()).equals(tar_day)) {
				return AppUtils.getAppString(R.string.the_day_before_yesterdy);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return formatSmartDate(timeStr);
	}

	/**
	 * 按照一定格式格式化时间字符串
	 */
	public static String formatSmartDate(String timeStr) {
		if (timeStr == null) {
			return null;
		}

		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
		String timeView = null;
		try {
			Date data = sdf.parse(timeStr);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(data);
			int year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so one is added before formatting.
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);

			Calendar now = Calendar.getInstance();
			int cur_year = now.get(Calendar.YEAR);

			// Dates in the current year drop the year: date_fmt_str gets month and day, while
			// full_date_fmt_str gets year, month and day.
			if (cur_year == year) {
				timeView = String.format(
						DeviceInfo.getAppString(R.string.date_fmt_str), month,
						day);
			} else {
				timeView = String.format(
						DeviceInfo.getAppString(R.string.full_date_fmt_str),
						year, month, day);
			}

		} catch (ParseException e) {

			timeView = timeStr;
		}

		return timeView;
	}

	public static String toDateOnly(String dt) {
		if (dt == null) {
			return null;
		}

		// Parsing uses the same pattern as the output. parse(String) reads only the leading date
		// and ignores the trailing time, so a yyyy-MM-dd HH:mm input comes back as its date part.
		SimpleDateFormat fmt = new SimpleDateFormat(DATE_ONLY_FORMAT, Locale.US);
		String timeView = null;
		try {
			Date data = fmt.parse(dt);
			timeView = fmt.format(data);
		} catch (ParseException e) {
			timeView = dt;
		}
		return timeView;
	}
}
