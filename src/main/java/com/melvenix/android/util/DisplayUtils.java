package com.melvenix.android.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dip conversion.
 */
public class DisplayUtils {

	public static int dip2px(Context context, float dip) {
		return CommonUtils.dip2px(context, dip);
	}

	/** The width of the screen in pixels, in the current orientation. */
	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	/** The height of the screen in pixels, in the current orientation. */
	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}
}
