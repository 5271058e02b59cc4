package com.melvenix.android.util;

import android.text.TextUtils;

public class StringChecker
{
	/**
	 * TextUtils.isEmpty treats both null and "" as empty.
	 */
	public static void verifyNotEmpty(String name, String str){
		if (TextUtils.isEmpty(str)){
		}
	}
}
