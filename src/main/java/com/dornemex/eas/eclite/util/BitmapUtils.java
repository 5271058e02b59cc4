/*
 * Scales an avatar bitmap through AppUtils using the fixed sizes 60 and 75, each passed through
 * dipToPx first.
 */
package com.dornemex.eas.eclite.util;

import android.graphics.Bitmap;

import com.dornemex.eas.eclite.ui.util.AppUtils;

public class BitmapUtils {
	public static Bitmap scaleAvatar(Bitmap bitmap) {
        return AppUtils.BitmapUtils.scaleBitmap(bitmap, 
                AppUtils.DimensionUtils.dipToPx(60.0f), AppUtils.DimensionUtils.dipToPx(75.0f));
	}
}
