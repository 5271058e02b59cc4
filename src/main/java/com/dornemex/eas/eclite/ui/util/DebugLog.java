/*
 * Thin wrappers over android.util.Log that drop every message unless isDebug is true. The variants
 * without a tag log under "eclitelog", and the others pass tag, message and throwable straight
 * through at debug, error, verbose or info level.
 */
package com.dornemex.eas.eclite.ui.util;

import android.util.Log;

public class DebugLog {
    /**
     * Starts false, so nothing is logged until some code sets it; it is read on every call, so a
     * change takes effect at once.
     */
    public static boolean isDebug = false;

    public static void debug(String tr) {
        if (isDebug)
            Log.d("eclitelog", tr);
    }

    public static void debug(String tag, String tr) {
        if (isDebug)
            Log.d(tag, tr);

    }

    public static void debug(String tag, String tr, Throwable th) {
        if (isDebug)
            Log.d(tag, tr, th);
    }

    public static void error(String tr) {
        if (isDebug)
            Log.e("eclitelog", tr);
    }

    public static void error(String tag, String tr) {
        if (isDebug)
            Log.e(tag, tr);
    }

    public static void error(String tag, String tr, Throwable th) {
        if (isDebug)
            Log.e(tag, tr, th);
    }

    public static void verbose(String tag, String tr, Throwable th) {
        if (isDebug)
            Log.v(tag, tr, th);
    }

    public static void info(String tag, String tr, Throwable th) {
        if (isDebug)
            Log.i(tag, tr, th);
    }

    public static void info(String tr) {
        if (isDebug)
            Log.i("eclitelog", tr);
    }

    public static void info(String tag, String tr) {
        if (isDebug)
            Log.i(tag, tr);
    }

    public static void verbose(String tag, String tr) {
        if (isDebug)
            Log.v(tag, tr);
    }

}
