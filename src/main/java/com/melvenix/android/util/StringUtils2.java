/*
 * Static string helpers for display-width truncation, file size text, null-like checks,
 * nth-occurrence search and GBK byte length. Several checks treat the literal text "null" like a
 * missing value.
 */
package com.melvenix.android.util;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

public class StringUtils2 {
	/**
	 * 截取字符串，中文字符算2个宽度，其他只算1个
	 * 
	 * @param text 需要截取的字符串
	 * @param maxWidth 最大宽度
	 * @return
	 */
	public static String truncateByWidth(String text, int maxWidth) {
		if (!isNotEmpty(text)) {
			return "";
		}
		String temp[] = new String[text.length()];

		for (int s = 0; s < text.length(); s++) {
			temp[s] = text.substring(s, s + 1);
		}

		int realWidth = 0;
		int trueLen = text.length();
		for (int n = 0; n < temp.length; n++) {

			// Only characters in the basic CJK range count as width 2; all others, including
			// full-width punctuation, count as 1.
			if (temp[n].matches("[\u4e00-\u9fa5]")) {
				realWidth += 2;
			} else {
				realWidth += 1;
			}

			// The character that makes the width reach maxWidth is excluded. "ab中" with 3 stops at
			// 中 (width 4) and gives "ab", and "abc" with 3 also gives "ab". If the limit is never
			// reached, the whole text is returned.
			if (realWidth >= maxWidth) {
				trueLen = n;
				break;
			}
		}
		return text.substring(0, trueLen);
	}

	public static String formatFileSize(long fileSize) {
		String fileSizeString = "";

		// Integer division floors the size at each step: 1536 gives "1 KB", and 3145728 gives 3072
		// KB, then "3.00 MB". Sizes of a gigabyte or more still print in MB.
		if (fileSize / 1024 >= 1) {

			long t = fileSize / 1024;

			if (t / 1024 >= 1) {
				DecimalFormat df = new DecimalFormat("#.00");
				fileSizeString = df.format(((double) t) * 1.0 / 1024) + " MB";

			} else {
				fileSizeString = t + " KB";
			}

		} else {
			fileSizeString = fileSize + " B";
		}

		return fileSizeString;
	}

	public static String defaultIfNull(String input, String defeaultStr) {
		String output;
		if (input == null || "null".equals(input)) {
			output = defeaultStr;
		} else {
			output = input;
		}
		return output;
	}

	/**
	 * 找出某字符出现第n次的位置
	 * 
	 * @param c
	 *            指定字符
	 * @param n
	 *            第n次
	 */
	public static int indexOfNth(String source, String c, int n) {
		int pre = -1;// 在剩余字符串中的位置
		int total = -1;// 已找到的最后一次出现位置
		// Each found occurrence cuts the source just past it and adds its offset: "a,b,c" with ","
		// and n 2 gives 1, then 3. With fewer than n matches the last one found is returned, and
		// -1 if there is none or n is 0 or less.
		for (int i = 0; i < n; i++) {
			pre = source.indexOf(c);
			if (pre != -1) {
				source = source.substring(pre + 1);
				total = total + pre + 1;
			} else {
				break;
			}
		}
		return total;
	}

	/**
	 * 判断字符串是否是null或者空格字符
	 * @param text
	 * @return
	 */
	public static boolean isBlank(String text) {
		if (text == null || text.trim().length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isEmptyOrNullText(String content) {
		if (isBlank(content) || "null".equals(content)) {
			return true;
		} else {
			return false;
		}
	}
	
	/** Whether the text holds more than whitespace. */
	public static boolean hasText(String text) {
		return !isBlank(text);
	}

	public static boolean isNotBlank(String text) {
		return !isBlank(text);
	}

	/** null or "". */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(String content){
		if(content != null && content.length() > 0){
			return true;
		} else {
			return false;
		}
	}

	public static int getGbkByteLength(String msg) {
		// Null or empty text returns -1 rather than 0.
		int vlen = -1;
		if (isNotEmpty(msg)) {
			try {
				vlen = msg.getBytes("GBK").length;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return vlen;
	}

	public static boolean isNull(String text) {
		if (text == null || !isNotEmpty(text)) {
			return true;
		}
		if (text.equalsIgnoreCase("null")) {
			return true;
		}
		return false;
	}


}
