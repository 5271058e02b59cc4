/*
 * Static string helpers: regex highlighting into spans or HTML, checks for blank text, digits,
 * image extensions, email and phone formats, list joining, byte-size formatting, count normalizing
 * and extraction of @-mentions.
 */
package com.melvenix.android.util;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils3 {
	/**
	 * 高亮text,以特定regex匹配的内容为condition
	 */
	public static SpannableString highlightText(String text, String regex,
			int color, boolean onlyHiliteFirst) {
		try {
			// Null text, or a regex that fails to compile, gives null because the exception is
			// caught. Each match gets its own span, and onlyHiliteFirst stops after the first.
			if (text != null) {
				SpannableString spannableString = new SpannableString(text);
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(spannableString);
				while (matcher.find()) {
					int start = matcher.start();
					int end = matcher.end();
					spannableString.setSpan(new ForegroundColorSpan(color),
							start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (onlyHiliteFirst) {
						break;
					}
				}
				return spannableString;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 高亮text,以特定regex匹配的内容为condition.高亮所有匹配的内容
	 */
	public static SpannableString highlightFirst(String text, String regex,
			int color) {
		return highlightText(text, regex, color, false);
	}

	public static boolean isEmpty(String text) {
		// Blank means null, only whitespace, or exactly "null" in any case. The "null" test uses
		// the untrimmed text, so " null " is not blank.
		return text == null || "".equals(text.trim())
				|| "null".equalsIgnoreCase(text);
	}

	/**
	 * 判断是否是图片格式
	 * 
	 * @param type 文件扩展名
	 */
	public static boolean isImageExtension(String type) {
		if (isEmpty(type)) {
			return false;
		}
		// The comparison is exact and case-sensitive with no dot: "png" passes, but "PNG" and
		// ".png" do not.
		if (type.equals("gif") || type.equals("png") || type.equals("jpg")
				|| type.equals("bmp") || type.equals("jpeg")) {
			return true;
		}
		return false;
	}

	public static boolean isDigits(String text) {
		// Only ASCII digits count, and an empty string fails because at least one digit is
		// required.
		return text != null && Pattern.compile("[0-9]+").matcher(text).matches();
	}

	public static boolean isEmail(String email) {
		return email != null
				&& Pattern
						.compile(
								"^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$")
						.matcher(email).matches();
	}

	public static boolean isMobile(String money) {
		boolean retvalue = false;
		if (money != null) {
			// Eleven digits: a listed three-digit prefix plus eight more. The 15x range leaves out
			// 154.
			Pattern p = Pattern
					.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$");
			Matcher m = p.matcher(money);
			retvalue = m.matches();
		}
		return retvalue;
	}

	public static boolean isPhoneNumber(String phoneNumer) {
		boolean result = false;
		Pattern pattern = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(14[5,7])|(17[0-9]))\\d{8}$");
		// phoneNumer must not be null, because Pattern.matcher throws on null. The three patterns
		// are tried in order, and the first match returns true.
		Matcher matcher = pattern.matcher(phoneNumer);
		if (matcher.matches()) {
			return true;
		}
		// 特殊国内手机号码，+852和0852开头
		pattern = Pattern
				.compile("^[\\+0]852((5[1-6])|59|(9[0-8])|(6\\d{1}))\\d{6}$");
		matcher = pattern.matcher(phoneNumer);
		if (matcher.matches()) {
			return true;
		}
		// 特殊国内手机号码，+8536开头
		pattern = Pattern.compile("^[\\+0)]8536[2|3|6]\\d{6}$");
		matcher = pattern.matcher(phoneNumer);
		if (matcher.matches()) {
			result = true;
		}
		return result;
	}

	public static String trim(String text) {
		return text == null ? null : text.trim();
	}

	public static boolean hasMinSize(List<?> list, int minSize) {
		// A minSize of zero or less always yields false, even for a non-empty list.
		return list != null && !list.isEmpty() && minSize > 0
				&& list.size() >= minSize;
	}

	/**
	 * 返回逗号分隔，前后加引号的字符串
	 */
	public static String joinQuoted(List<String> list) {
		String result = null;
		if (list != null && !list.isEmpty()) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				// For ["a","b"] this builds "'a','b'," and the trailing comma is cut, giving
				// "'a','b'". A null or empty list gives null.
				buffer.append("'" + list.get(i) + "'");
				buffer.append(",");
			}
			if (buffer.length() > 0) {
				result = buffer.substring(0, buffer.length() - 1);
			}
		}
		return result;
	}

	/**
	 * 高亮Html text
	 */
	public static String highlightHtml(String text, String target, int color) {
		// target is matched literally and inserted as plain replacement text.
		return text.replaceAll(Pattern.quote(target), Matcher.quoteReplacement("<font color='"
				+ color + "'>" + target + "</font>"));
	}

	public static String formatSize(long size) {
		String result;
		// Integer division picks the unit: 500 gives "500 B", and 1500 gives 1500/1024 = 1, so "1
		// KB", truncated rather than rounded.
		if (size / 1024 >= 1) {
			if (size / 1024 / 1024 >= 1) {
				DecimalFormat decimalFormat = new DecimalFormat("#.00");
				// Whole kilobytes are divided by 1024 as a double: 1572864 gives 1536 / 1024.0 =
				// 1.5, printed as "1.50 MB".
				String format = decimalFormat.format(size / 1024 * 1.0 / 1024);
				result = format + " MB";
			} else {
				result = size / 1024 + " KB";
			}
		} else {
			result = size + " B";
		}
		return result;
	}

	public static String normalizeCount(String tip) {
		int count = 0;
		// Anything that is not purely digits, including " 5" with a space, becomes "0". A digit
		// string beyond int range makes parseInt throw NumberFormatException.
		if (!isEmpty(tip) && isDigits(tip)) {
			count = Integer.parseInt(tip.trim());
		}
		if (count < 0) {
			count = 0;
		}
		return String.valueOf(count);
	}

	public static String toPositiveCount(String tip) {
		return normalizeCount(tip);
	}

	public static boolean isZero(String tip) {
		// True for blank input or "0" after trimming; "00" does not count as zero.
		return isEmpty(tip) || "0".equals(tip.trim());
	}

	public static List<String> extractAtMentions(String text) {
		if (text == null) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		// The lazy group ends at the next @, whitespace or end of text, and that terminator is
		// consumed. So "@alice hi @bob" gives [alice, bob], but "@a@b" gives only [a]. Empty names
		// are skipped.
		Pattern pattern = Pattern.compile("@(.*?)(@|\\s|$)");
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			String person = matcher.group(1);
			if (!TextUtils.isEmpty(person)) {
				list.add(person);
			}
		}
		return list;
	}
}
