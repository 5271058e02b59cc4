/*
 * Reads and writes typed values in one SharedPreferences file, chosen at construction. Each put
 * method opens a fresh editor and commits it synchronously, so the value is written by the time
 * the call returns. getEditor lets a caller batch several changes and commit them itself. Getters
 * with an OrZero, OrNull or OrFalse suffix fix the default instead of taking one.
 */
package com.melvenix.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Wraps one SharedPreferences file, by default "melvenix_common" in private mode.
 */
public class PrefsStore {
	private static String defaultPrefsName = "melvenix_common";

	private SharedPreferences prefs;
	private Editor editor;
	private int mode = Context.MODE_PRIVATE;
	/**
	 * Field initializers run before any constructor body, so the application context is already
	 * set when the three-argument constructor opens the file.
	 */
	private Context mContext = DeviceInfo.getAppContext();

	public PrefsStore() {
		this(defaultPrefsName, Context.MODE_PRIVATE);
	}

	public PrefsStore(String prefsName) {
		this(prefsName, Context.MODE_PRIVATE);
	}

	/**
	 * Both shorter constructors end here, passing MODE_PRIVATE; only this one lets a caller pick
	 * another mode.
	 */
	public PrefsStore(String prefsName, int curMode) {
		this.mode = curMode;
		this.prefs = mContext.getSharedPreferences(prefsName, mode);
	}

	public void putInt(String key, int value) {
		editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	/**
	 * Returns commit's result, which is false when the write to storage failed; the other put
	 * methods discard that result.
	 */
	public boolean putString(String key, String value)  {
		editor = prefs.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public String getString(String key, String defaultValue) {
		return prefs != null ? prefs.getString(key, defaultValue) : "";
	}

	/**
	 * Each call returns a new editor, and its changes take effect only when the caller commits or
	 * applies it.
	 */
	public Editor getEditor() {
		return prefs.edit();
	}

	public String getStringOrNull(String key) {
		return prefs.getString(key, null);
	}

	public long getLongOrZero(String key) {
		return prefs.getLong(key, 0L);
	}

	public int getIntOrZero(String key) {
		return prefs.getInt(key, 0);
	}

	public boolean getBooleanOrFalse(String key) {
		return prefs.getBoolean(key, false);
	}

	public void putLong(String key, long value) {
		editor = prefs.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public long getLong(String key, long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}
}
