/*
 * Date and time formatting and parsing helpers built on SimpleDateFormat. The three shared formats
 * are single instances holding mutable state, and formatDate, parseDate, formatDateSafe and
 * currentDateTime are synchronized on the class. The pattern-based helpers build a fresh
 * SimpleDateFormat on each call and hand it to formatDate, parseDate or parseDateSafe. Parse
 * failures surface as IllegalArgumentException wrapping the ParseException.
 */
package com.dornemex.eas.eclite.ui.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {

    /** 日期格式. */
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /** 时间格式. */
    public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    /** 日期时间格式. */
    public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 显示日期.
     * 
     * @param date
     *            日期
     * @param format
     *            格式
     * @return 字符串
     */
    public static synchronized String formatDate(final Date date, final DateFormat format) {
        if (date == null)
            return null;
        return format.format(date);
    }

    /**
     * 分析日期.
     * 
     * @param text
     *            字符串
     * @param format
     *            格式
     * @return 日期
     */
    public static synchronized Date parseDate(final String text, final DateFormat format) {
        try {
            if (text == null)
                return null;
            // Null text yields null without parsing; text that does not fit format becomes an
            // IllegalArgumentException, so callers need not handle the checked ParseException.
            return format.parse(text);
        } catch (final ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 获得当前时间.
     * 
     * @return 当前时间
     */
    public static synchronized String currentDateTime() {
        return dateTimeFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * 显示日期.
     * 
     * @param date
     *            日期
     * @param format
     *            格式
     * @return 字符串
     */
    public static synchronized String formatDateSafe(final Date date, final DateFormat format) {
        if (date == null)
            return null;
        return format.format(date);
    }

    /**
     * 分析日期.
     * 
     * @param text
     *            字符串
     * @param format
     *            格式
     * @return 日期
     */
    public static Date parseDateSafe(final String text, final DateFormat format) {
        try {
            // Unlike parseDate, there is no null check here and the method is not synchronized.
            return format.parse(text);
        } catch (final ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * parse date.
     * 
     * @param ts
     *            time stamp
     * @param pattern
     *            pattern
     * @return date
     */
    public static Date parseDateWithPattern(final String ts, final String pattern) {
        return parseDateSafe(ts, new SimpleDateFormat(pattern));
    }

    /**
     * 分析日期.
     * 
     * @param text
     *            字符串
     * @param format
     *            格式
     * @return 日期
     */
    public static Date parseDateByPattern(final String text, final String format) {
        return parseDate(text, new SimpleDateFormat(format));
    }

    public static Timestamp parseTimestamp(final String text, final String ori) {
        if (text == null)
            return null;
        else {
            // Parses with a fresh format built from the pattern in ori and keeps only the epoch
            // milliseconds; unparsable text throws IllegalArgumentException from parseDate.
            return new Timestamp(parseDateByPattern(text, ori).getTime());
        }

    }

    public static String formatDateWithPattern(final Date date, final String pattern) {
        if (date == null)
            return null;
        else {
            return formatDate(date, new SimpleDateFormat(pattern));
        }
    }

    // 按指定格式显示日期
    public static String formatDatePattern(final Date date, final String pattern) {
        // There is no null check, so a null date is not caught here as it is in
        // formatDateWithPattern.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * longMillis is unboxed, so null throws NullPointerException. The text uses the default time
     * zone: 0L gives "00:00" where that zone is UTC.
     */
    public static String formatHourMinute(final Long longMillis) {
        return formatDatePattern(new Date(longMillis), "HH:mm");
    }

    public static String formatDateTime(final Long longMillis) {
        return formatDatePattern(new Date(longMillis), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * For example, 86400000L gives "1970-01-02" when the default zone is UTC.
     */
    public static String formatDay(final Long longMillis) {
        return formatDatePattern(new Date(longMillis), "yyyy-MM-dd");
    }

}
