package com.melvenix.android.util;

import android.icu.text.Transliterator;

/**
 * Pinyin of names, for sorting and index letters: Chinese characters become their syllables
 * without tone marks, separated by spaces ("张三" gives "zhang san"); other characters stay as they
 * are.
 */
public class PinyinUtils {

	private static Transliterator transliterator;

	private static synchronized Transliterator get() {
		if (transliterator == null) {
			// The Names variant reads surnames the way they are read in names.
			transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
		}
		return transliterator;
	}

	/** The pinyin of the text; "" for null. */
	public static String getPinyin(String text) {
		if (text == null || text.length() == 0) {
			return "";
		}
		return get().transliterate(text).trim();
	}

	public static String toPinyin(String text) {
		return getPinyin(text);
	}
}
