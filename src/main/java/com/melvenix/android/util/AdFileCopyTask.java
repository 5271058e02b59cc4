/*
 * Background task that moves an image already cached by ImageLoaderUtils into the ad cache, under
 * the name AdCache.getCachePath gives it.
 */
package com.melvenix.android.util;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.glide.cache.Md5FileNameGenerator;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.io.File;

final class AdFileCopyTask extends AsyncExecutor.Callback<Object> {
	final String location;
	final String url;

	AdFileCopyTask(String url, String location) {
		this.url = url;
		this.location = location;
	}

	@Override
	public void run(Object data) throws AbsException {
		Md5FileNameGenerator md5 = new Md5FileNameGenerator();
		String fileName = md5.generate(url);
		// Same rule as AdCache.getCachePath; if the two differ, readers will not find the file.
		String cachePath = AdCache.cacheDir + fileName + location;
		File inputFile = ImageLoaderUtils.getCachedImageFile(url);
		if (null != inputFile && inputFile.exists()) {
			File outputFile = new File(cachePath);
			if (!outputFile.exists()) {
				// The source is deleted only after a successful copy, and an existing target is
				// never overwritten.
				if (FileUtil.copyFile(inputFile, outputFile)) {
					inputFile.delete();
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
