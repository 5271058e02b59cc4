/*
 * Wraps android.util.Log so that debug, error and info output is written only after
 * setDebug(true). While off, as by default, each method skips logging and returns 0; otherwise it
 * returns Log's own result.
 */
package com.melvenix.android.util;

import android.util.Log;

public class LogUtil {
	/**
	 * 是否输出调试日志
	 */
	private static boolean isDebug = false;

	public static int debug(String tag, String msg) {
		if (isDebug) {
			return Log.d(tag, msg);
		}

		return 0;
	}

	public static int error(String tag, String msg) {
		if (isDebug) {
			return Log.e(tag, msg);
		}

		return 0;
	}

	public static int error(String tag, String msg, Throwable tr) {
		if (isDebug) {
			return Log.e(tag, msg, tr);
		}

		return 0;
	}

	public static int info(String tag, String msg) {
		if (isDebug) {
			return Log.i(tag, msg);
		}

		return 0;
	}

	public static void setDebug(boolean debug) {
		LogUtil.isDebug = debug;
	}

}
