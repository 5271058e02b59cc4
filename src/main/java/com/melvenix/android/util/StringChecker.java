/*
 * Tests a value with TextUtils.isEmpty, which counts null as empty.
 */
package com.melvenix.android.util;

import android.text.TextUtils;

public class StringChecker
{
	public static void verifyNotEmpty(String name, String value){
		if (TextUtils.isEmpty(value)){
		}
	}
}
