package com.dornemex.eas.eclite.search;

import android.text.TextUtils;

/**
 * Maps keypad input to pinyin letters and highlights matched pinyin.
 */
public class PinyinUtil {

	/**
	 * Letters on the phone keys 0 to 9.
	 */
	private static final String[] KEYPAD = { "", "", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz" };

	/**
	 * The letters a typed char stands for: the letters of a keypad digit, the lower case of a
	 * letter, or the char itself.
	 */
	public static char[] expand(char c) {
		if (c >= '0' && c <= '9') {
			return KEYPAD[c - '0'].toCharArray();
		}
		return new char[] { Character.toLowerCase(c) };
	}

	/**
	 * Trie key of a pinyin letter; upper and lower case share one key.
	 */
	public static int keyOf(char c) {
		return Character.toLowerCase(c);
	}

	/**
	 * HTML of the syllables joined by spaces, with the first positions[i] letters of syllable i
	 * in the highlight color.
	 */
	public static String highlightPinyin(String[] pinyins, Integer[] positions) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pinyins.length; i++) {
			if (i > 0) {
				sb.append(' ');
			}
			String syllable = pinyins[i];
			int count = positions != null && i < positions.length && positions[i] != null ? Math.min(positions[i], syllable.length()) : 0;
			if (count > 0) {
				sb.append("<font color=\"#1a85ff\">").append(TextUtils.htmlEncode(syllable.substring(0, count))).append("</font>");
			}
			sb.append(TextUtils.htmlEncode(syllable.substring(count)));
		}
		return sb.toString();
	}
}
