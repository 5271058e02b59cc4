package com.melvenix.android.util;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Usage events, page times and error reports. Nothing leaves the device: each record is one
 * tab-separated line appended to analytics/events.log (errors to analytics/errors.log) under the
 * app's files dir, written on a single background thread so lines keep their order.
 */
public class AnalyticsHelper {

	private static final String TAG = "AnalyticsHelper";

	private static final String EVENT_FILE = "events.log";

	private static final String ERROR_FILE = "errors.log";

	private static Context appContext;

	private static final ExecutorService writer = Executors.newSingleThreadExecutor();

	/** Elapsed-realtime of the last onPageResume, keyed by page (activity class) name. */
	private static final Map<String, Long> pageStarts = new HashMap<String, Long>();

	private static long sessionStart = 0;

	public static void initAnalytics(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static void logEvent(Context context, String eventId) {
		record(context, EVENT_FILE, "event", eventId, null);
	}

	/** An event from code that holds no context; it is written once initAnalytics has run. */
	public static void logEvent(String eventId) {
		record(null, EVENT_FILE, "event", eventId, null);
	}

	public static void trackEvent(Context context, String eventId) {
		logEvent(context, eventId);
	}

	public static void logEventWithLabel(Context context, String eventId, String label) {
		record(context, EVENT_FILE, "event", eventId, label);
	}

	public static void logEventWithParams(Context context, String eventId, Map<String, String> params) {
		record(context, EVENT_FILE, "event", eventId, params == null ? null : params.toString());
	}

	/**
	 * A counted event without a context; the count is added to the record so that one call can stand
	 * for several occurrences.
	 */
	public static void recordEvent(String eventId, Map<String, String> params, int count, int value) {
		record(null, EVENT_FILE, "event", eventId,
				(params == null ? "{}" : params.toString()) + " count=" + count + " value=" + value);
	}

	/** Counts a user action under the given key, without a context. */
	public static void setUserIdentifier(String key) {
		record(null, EVENT_FILE, "count", key, null);
	}

	public static void trackSearch(Context context, String keyword) {
		record(context, EVENT_FILE, "search", "search", keyword);
	}

	public static void trackContactSource(Context context, String source) {
		record(context, EVENT_FILE, "event", "contact_source", source);
	}

	/** A feedback report: a title and the text that explains it. */
	public static void reportUrl(Context context, String title, String info) {
		record(context, ERROR_FILE, "report", title, info);
	}

	public static void reportError(Context context, String error) {
		record(context, ERROR_FILE, "error", error, null);
	}

	public static void reportError(Context context, Throwable ex) {
		if (ex == null) {
			return;
		}
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		record(context, ERROR_FILE, "error", ex.toString(), sw.toString().replace('\n', '|'));
	}

	public static void onPageResume(Activity activity) {
		if (activity == null) {
			return;
		}
		synchronized (pageStarts) {
			pageStarts.put(activity.getClass().getName(), SystemClock.elapsedRealtime());
		}
	}

	public static void onPagePause(Activity activity) {
		if (activity == null) {
			return;
		}
		String page = activity.getClass().getName();
		Long start;
		synchronized (pageStarts) {
			start = pageStarts.remove(page);
		}
		if (start != null) {
			record(activity, EVENT_FILE, "page", page,
					"ms=" + (SystemClock.elapsedRealtime() - start));
		}
	}

	public static void trackActivityStart(Activity activity) {
		startSession(activity);
	}

	public static void trackBaseActivityStart(Activity activity) {
		startSession(activity);
	}

	/** Closes the session opened by the first activity start, writing its length. */
	public static void stopSession() {
		long start;
		synchronized (pageStarts) {
			start = sessionStart;
			sessionStart = 0;
		}
		if (start != 0) {
			record(null, EVENT_FILE, "session", "end",
					"ms=" + (SystemClock.elapsedRealtime() - start));
		}
	}

	/** The id the records are kept under: the device token of this install. */
	public static String getDeviceInfo(Context context) {
		initAnalytics(context);
		return DeviceInfo.getDeviceToken(context);
	}

	private static void startSession(Activity activity) {
		if (activity == null) {
			return;
		}
		boolean started = false;
		synchronized (pageStarts) {
			if (sessionStart == 0) {
				sessionStart = SystemClock.elapsedRealtime();
				started = true;
			}
		}
		if (started) {
			record(activity, EVENT_FILE, "session", "start", activity.getClass().getName());
		}
	}

	private static void record(Context context, final String fileName, String kind, String name,
			String detail) {
		if (appContext == null && context != null) {
			initAnalytics(context);
		}
		final Context target = appContext;
		final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
				+ "\t" + kind + "\t" + clean(name) + (detail == null ? "" : "\t" + clean(detail));
		Logger.logInfoWithTag(TAG, line);
		if (target == null) {
			return;
		}
		writer.execute(new Runnable() {
			@Override
			public void run() {
				File dir = new File(target.getFilesDir(), "analytics");
				if (!dir.exists() && !dir.mkdirs()) {
					return;
				}
				FileWriter out = null;
				try {
					out = new FileWriter(new File(dir, fileName), true);
					out.write(line);
					out.write('\n');
				} catch (IOException e) {
					Logger.logInfoWithTag(TAG, "write failed: " + e.getMessage());
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException ignored) {
						}
					}
				}
			}
		});
	}

	private static String clean(String s) {
		return s == null ? "" : s.replace('\t', ' ').replace('\n', ' ').replace('\r', ' ');
	}
}
