/*
 * Keeps ad data and ad images in an "ads" cache directory. fetchAd sends a request whose
 * AdDownloadCallback stores the first returned module as JSON in "<module>_ads.tmp" through
 * saveAds, and hasAds and loadAds read that file back. getCachePath names image files as the MD5
 * name of a URL followed by the location, and AdFileCopyTask builds the same path by hand.
 * clearAds and moveDownloadedFile run their work as AsyncExecutor tasks. cacheDir is computed when
 * the class loads, so DeviceInfo.init must already have run.
 */
package com.melvenix.android.util;

import android.content.Context;

import cz.msebera.android.httpclient.util.ByteArrayBuffer;

import com.google.gson.Gson;
import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.glide.cache.Md5FileNameGenerator;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.dornemex.eas.eclite.model.AdModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class AdCache {
	/**
	 * Ends with the separator so that file names can be appended directly.
	 */
	final static String cacheDir = ImageLoaderUtils.getOrCreateCacheDir(
			DeviceInfo.getAppContext(), "ads").getAbsolutePath()
			+ File.separator;
	static {
		File file = new File(cacheDir);
		file.mkdirs();
	}

	/**
	 * The callback keeps location so that the reply is handled for the slot that asked for it.
	 */
	public static void fetchAd(Context targetContext, String location) {
		FormPostRequest fpr = ApiRequests.getAds(location);
		NetworkManager.getInstance().getLimitedEngine()
				.submit(fpr, targetContext, new AdDownloadCallback(location));
	}

	public static void clearAds() {
		AsyncExecutor.executeDefault(null, new AdCacheCleaner());
	}

	public static String getCachePath(String key, String location) {
		Md5FileNameGenerator md5 = new Md5FileNameGenerator();
		String fileName = md5.generate(key);
		// No extension is added: the location text follows the hashed name directly.
		return cacheDir + fileName + location;
	}

	static void saveAds(List<AdModule> ads) {
		// Only the first module is written. A null or empty list, or a first module that is null
		// or has null ads, writes nothing, and write errors are dropped.
		if (null != ads && !ads.isEmpty()) {
			AdModule item = ads.get(0);
			if (null != item && null != item.ads) {
				FileOutputStream fis = null;
				try {
					File file = new File(cacheDir + item.module + "_ads.tmp");
					fis = new FileOutputStream(file);
					Gson gson = new Gson();
					String json = gson.toJson(item);
					fis.write(json.getBytes("UTF-8"));
				} catch (FileNotFoundException e) {
				} catch (UnsupportedEncodingException e) {
				} catch (IOException e) {
				} finally {
					if (null != fis) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	public static void moveDownloadedFile(final String url, final String location) {
		AsyncExecutor.executeDefault(null, new AdFileCopyTask(url, location));
	}

	public static boolean hasAds(String module) {
		File file = new File(cacheDir + module + "_ads.tmp");
		// An empty file counts as no ads.
		return file.exists() && file.length() > 0;
	}

	public static AdModule loadAds(String module) {
		File file = new File(cacheDir + module + "_ads.tmp");
		FileInputStream fis = null;
		ByteArrayBuffer baf = null;
		try {
			if (file.exists()) {
				fis = new FileInputStream(file);
				byte[] buf = new byte[256];
				baf = new ByteArrayBuffer(10240);
				int len = 0;
				while ((len = fis.read(buf)) >= 0) {
					baf.append(buf, 0, len);
				}
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			if (null != fis) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Returns null when the file is missing, empty or fails to parse; the JSON is read as a
		// single AdModule.
		if (null != baf && !baf.isEmpty()) {
			try {
				byte[] data = baf.toByteArray();
				String json = new String(data, "UTF-8");
				Gson gson = new Gson();
				return gson.fromJson(json, new AdListTypeToken().getType());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
