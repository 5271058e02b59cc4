/*
 * Background task that empties the AdCache directory; its success and fail hooks do nothing.
 */
package com.melvenix.android.util;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.io.File;

final class AdCacheCleaner extends AsyncExecutor.Callback<Object> {
	@Override
	public void run(Object data) throws AbsException {
		File dir = new File(AdCache.cacheDir);
		if (dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			// Only plain files are deleted. Subdirectories and their contents stay, and delete
			// results are not checked.
			for (File file : files) {
				if (file.isFile()) {
					file.delete();
				}
			}
		}
	}

	@Override
	public void success(Object data) {
	}

	@Override
	public void fail(Object data, AbsException e) {
	}
}
