package com.dornemex.eas.eclite.cache;

import com.dornemex.eas.eclite.store.DbEntity;

public class PortalAppCacheItem {

	/**
	 * A single shared instance of the portal app cache entity.
	 */
	public static final DbEntity PORTAL_APP_CACHE_DATA = new PortalAppCacheData();

	public static class PortalAppCacheData extends DbEntity {

		private static final long serialVersionUID = 1L;

		public Integer appId;
		public Integer portalType;
		public Integer appActionMode;
		public String json;
		public String updateTime;

	}
}
