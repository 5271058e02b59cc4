/*
 * Holds a shared DbEntity instance for cached local-app data and a timestamp formatter.
 */
package com.dornemex.eas.eclite.cache;

import com.dornemex.eas.eclite.store.DbEntity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LocalAppCacheItem {

	public static final DbEntity LOCAL_APP_CACHE_DATA = new LocalAppCacheData();

	/**
	 * Locale.US keeps the digits ASCII on any device locale; the pattern is a date followed by
	 * 24-hour time.
	 */
	private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.US);

	public static class LocalAppCacheData extends DbEntity {

		private static final long serialVersionUID = 5806909333873254563L;

		public Integer appId;
		public Integer portalType;
		public String updateTime;

	}
}
