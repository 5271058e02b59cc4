/*
 * Thin wrappers over android.util.Log that write only while the static debugEnabled flag is true.
 * The flag is off by default and changed through setDebug, and info and logDebug use a fixed tag.
 */
package com.melvenix.android.util;

import android.util.Log;

public class Logger{

	public static boolean debugEnabled = false;


    /**
     * Also skips a null message.
     */
    public static void logInfoWithTag(String tag,String log) {
    	if(debugEnabled && log!=null) {
    		Log.i(tag,log);
    	}
	}

	 public static void info(String message) {
		 if (debugEnabled) {
			 Log.i("Kingdee", message);
			 }
	 }
	 
	 public static void logDebug(String message) {
		 if (debugEnabled) {
			 Log.d("Kingdee", message);
			 }
    }
	 
	public static void setDebug(boolean enable0) {
		debugEnabled = enable0; 
		}
}
