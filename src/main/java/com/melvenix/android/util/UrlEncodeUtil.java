package com.melvenix.android.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL encoding of parameter values and file names, as UTF-8.
 */
public class UrlEncodeUtil {

	/** The text URL-encoded as UTF-8, with spaces as %20; "" for null. */
	public static String encode(String text) {
		return encodeUtf8(text).replace("+", "%20");
	}

	/** The text URL-encoded as UTF-8 (form encoding, spaces as +); "" for null. */
	public static String encodeUtf8(String text) {
		if (text == null) {
			return "";
		}
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8.
			throw new IllegalStateException(e);
		}
	}
}
