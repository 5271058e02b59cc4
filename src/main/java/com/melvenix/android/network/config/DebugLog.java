/*
 * Global debug switches, with a warning logger that writes to Logcat only while debugWarn is set.
 */
package com.melvenix.android.network.config;

import android.util.Log;

public class DebugLog {

	public static boolean debugAll = true;
	/**
	 * Each flag copies debugAll once at class load, so setDebug is needed to change them all
	 * together later.
	 */
	public static boolean debugVerbose = debugAll;
	public static boolean debugTrace = debugAll;
	public static boolean debugWarn = debugAll;
	public static boolean debugError = debugAll;
	public static boolean debugNetwork = debugAll;

	public static void setDebug(boolean debug) {
		debugAll = debug;
		debugVerbose = debugAll;
		debugTrace = debugAll;
		debugWarn = debugAll;
		debugError = debugAll;
		debugNetwork = debugAll;
	}

	public static void w(String tag, String msg) {
		if (debugWarn)
			Log.w(tag, msg);
	}

}
