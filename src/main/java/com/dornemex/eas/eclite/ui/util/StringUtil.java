package com.dornemex.eas.eclite.ui.util;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class StringUtil {
	/**
	 * 返回一个可能的<code>null</code>值。如果 {@code val} 是 null，返回
	 * {@code nullValueDefault}；如果 {@code val} 是字符串 "null"，返回 null。
	 * 
	 * @param val 可能为字符串 'null' 的字符串。
	 * @param nullValueDefault {@code val} 为 null 时返回的字符串。
	 * @return 'null' 返回 null，null 返回 'nullValueDefault'，否则返回 'val'。
	 */
	public static String valueOrDefault(String val, String nullValueDefault) {
		String result = nullValueDefault;
		if (val != null) {
			if ("null".equals(val)) {
				result = null;
			} else {
				result = val;
			}
		}
		return result;
	}
	
	public static int byteLength(String name, String encodeCharset) {
		int len = 0;
		try {
			len = name.getBytes(encodeCharset).length;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return len;
	}
	/**
	 * 判断是否为空,null、空串、空格均返回true
	 * 
	 * @param string 要判断的字符串对象 
	 * @return 是否为空
	 */
	public static boolean isBlank(String string) {
		return string == null || (string.trim().length() == 0) ;
	}
	/**
	 * 字符串是否为空。该方法认为当String为 null、空白或"null"都为空 。
	 * @param string
	 * @return
	 */
	public static boolean isNullOrBlank(String string ){
		return isBlank(string) || "null".equals(string);
	}
	
	/**
	 * 用于获取字符串utf-8字节长度
	 * 
	 * @param name 要计算的字符串对象 
	 * @return utf-8字节长度
	 */
	public static int utf8Length(String name) {
		return byteLength(name, "UTF-8");
	}

	/**
	 * Divides by 1024 until it reaches G and stops there, so 2^40 bytes gives "1024.00 G". "500"
	 * gives "500 B" and "1536" gives "1.50 K". Null, empty or unparsable input gives "0 B". The
	 * decimal separator follows the default locale.
	 */
	public static String formatFileSize(String fileSize) {
		String[] fileSizeUnit = { " B", " K", " M", " G" };
		String resultSize = "";
		int index = 0;
		if (fileSize == null || "".endsWith(fileSize)) {
			resultSize = "0" + fileSizeUnit[0];
		} else {
			try {
				double size = Double.parseDouble(fileSize);
				while (size / 1024 >= 1 && index < fileSizeUnit.length - 1) {
					size = size / 1024;
					index++;
				}
				if (index > fileSizeUnit.length)
					index = fileSizeUnit.length;
				if (index == 0) {
					resultSize = String.format("%.0f%s", size, fileSizeUnit[index]);

				} else {
					resultSize = String.format("%.2f%s", size, fileSizeUnit[index]);
				}
			} catch (Exception e) {
				resultSize = "0" + fileSizeUnit[0];
			}
		}
		return resultSize;
	}

	/**
	 * 当 null 时转换成空字符串
	 * 
	 * @param s String
	 * @return
	 */
	public static String nullToEmpty(String s) {
		if (s == null) {
			s = "";
		}
		return s;
	}
	
	/**
	 * 用正则 -?[0-9]+(\.[0-9]+)? 判断字符串是否为数字
	 */
	public static boolean isNumeric(String value) {
		// The match must cover the whole string, and value must not be null.
		Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?"); 
		return pattern.matcher(value).matches();
	}

	/**
	 * 使用空字符串替换 null、空字符串或空格 否则返回本身。 
	 * @param s String 检查的字符串
	 * @return
	 */
	public static String blankToEmpty(String s) {
		return isBlank(s) ? "" : s;
	}
	
	/**
	 * 判断字符串是否为纯中文
	 * @return
	 */
	public static boolean isChineseOnly(String value){
		boolean booleChinese = true;
		if(!isBlank(value)){
			// Checks one char at a time against U+4E00..U+9FA5. Blank input gives false.
			for (int i = 0; i < value.length(); i++) {
				String ch = value.substring(i, i + 1);
				boolean isolean = Pattern.matches("[\u4E00-\u9FA5]", ch);
				if (!isolean) {
					booleChinese = false;
					break;
				}
			}
		}else{
			booleChinese =false;
		}
		
		return booleChinese;
	}
	/**
	 * 将结尾连续的空白压缩为一个空格
	 * @param value
	 * @return
	 */
	public static String compressSpaces(String value){
		if(value!=null&&value.length()>=2){
			// Only a trailing run of two or more whitespace chars is replaced. A single trailing
			// space or tab stays.
			value = value.replaceAll("\\s\\s+$", " ");
		}
		return value;
	}
	/**
	 * 去掉多余的引号
	 * @param s
	 * @return 如果s为空白,则返回""
	 */
	public static String stripQuotes(String s) {
		if (isBlank(s)) {
			s = "";
		} else {
			// Removes one pair of quotes only, and only when both ends are quotes. Inner quotes
			// stay.
			if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
				s = s.substring(1, s.length() - 1);
			}
		}
		return s;
	}
}
