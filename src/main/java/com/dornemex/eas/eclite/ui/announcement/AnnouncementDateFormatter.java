/*
 * Holds shared date patterns and picks one by how old a timestamp is, so recent times read as a
 * clock time and older ones as a date. formatByAge asks pickFormat for a pattern and formats the
 * same millisecond value with it. pickFormat compares the value against local midnight today and
 * midnight of January 1 this year, both built from the current time on each call.
 */
package com.dornemex.eas.eclite.ui.announcement;

import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class AnnouncementDateFormatter {

    /**
     * The word comes from an app string, quoted so that its letters stay text; the locale is fixed
     * when the class loads.
     */
    public static final SimpleDateFormat yesterdayFormat = new SimpleDateFormat("'" + DeviceInfo.getAppString(R.string.yesterday) + "'", Locale.getDefault());
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public static final SimpleDateFormat timeSecondFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static final SimpleDateFormat dateDotFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    public static final SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("yy-M-d H:mm",
            Locale.getDefault());

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
            Locale.getDefault());

    public static final SimpleDateFormat dateTimeSecondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault());

    /**
     * The pattern itself is an app string, read when the class loads.
     */
    public static final SimpleDateFormat fullDateFormat = new SimpleDateFormat(DeviceInfo.getAppString(R.string.date_format_1), Locale.getDefault());
    public static final SimpleDateFormat millisDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    /**
     * Returns the text in the format pickFormat chose for this timestamp.
     */
    public static String formatByAge(long when) {
        return pickFormat(when).format(when);
    }

    /**
     * With today's midnight T: T+3h gives "HH:mm"; T-5h gives the yesterday word; T-3 days gives
     * the weekday name; an earlier date this year gives "MM-dd"; anything before January 1 gives
     * "yyyy-MM-dd".
     */
    private static SimpleDateFormat pickFormat(long when) {

        Calendar today = Calendar.getInstance();

        final long todayDay = startOfDay(today);

        final long todayYear = startOfYear(today);

        if (when >= todayDay && when < todayDay + 24 * 60 * 60 * 1000) {
            return timeFormat;
        } else if (when >= (todayDay - 24 * 60 * 60 * 1000)) {
            return yesterdayFormat;
        } else if (when >= (todayDay - 6 * 24 * 60 * 60 * 1000)) {
            return weekFormat;
        } else if (when >= todayYear) {
            return monthDayFormat;
        } else {
            return dateFormat;
        }
    }

    /**
     * Drops the time of day, giving local midnight of the same date.
     */
    private static long startOfDay(Calendar day) {
        return new GregorianCalendar(day.get(Calendar.YEAR),
                day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH))
                .getTimeInMillis();
    }

    /**
     * Midnight local time on January 1 of the given calendar's year; month 0 is January.
     */
    private static long startOfYear(Calendar day) {
        return new GregorianCalendar(day.get(Calendar.YEAR),
                0,
                1, 0, 0)
                .getTimeInMillis();
    }
}
