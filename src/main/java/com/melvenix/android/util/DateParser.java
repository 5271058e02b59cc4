/*
 * Parses date text with one cached SimpleDateFormat per pattern, using the English locale and the
 * GMT time zone.
 */
package com.melvenix.android.util;

import com.melvenix.android.exception.WeiboException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DateParser {
	private static Map<String, SimpleDateFormat> formatCache = Collections.synchronizedMap(new HashMap<String, SimpleDateFormat>());

	public static Date parseDate(String dateText, String format)
			throws WeiboException {
		// Null, empty or the literal text "null" yield null rather than an error.
		if (null == dateText || "".equals(dateText) || "null".equals(dateText))
			return null;

		SimpleDateFormat sdf = formatCache.get(format);
		if (sdf == null) {
			sdf = new SimpleDateFormat(format, Locale.ENGLISH);
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			formatCache.put(format, sdf);
		}
		try {
			// SimpleDateFormat keeps state while parsing, so each cached instance is locked for
			// the length of one parse.
			synchronized (sdf) {
				return sdf.parse(dateText);
			}
		} catch (ParseException pe) {
			// The ParseException is replaced by a WeiboException carrying the rejected text.
			throw new WeiboException("Unexpected format(" + dateText + ")");
		}
	}
}
