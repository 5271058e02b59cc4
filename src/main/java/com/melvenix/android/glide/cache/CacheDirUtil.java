package com.melvenix.android.glide.cache;

import android.content.Context;

import java.io.File;

/**
 * The folder picture caches live in: the app's cache folder on the storage card when there is
 * one, else the internal one.
 */
public class CacheDirUtil {

	public static File getCacheRootDir(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getCacheDir(Context context) {
		return getCacheRootDir(context);
	}
}
