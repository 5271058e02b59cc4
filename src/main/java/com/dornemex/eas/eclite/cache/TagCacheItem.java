/*
 * Declares the TagCacheItem table of tag entries. Each row holds display fields (title, text,
 * image and icon URLs, media JSON) along with send, create and update times. The class itself
 * holds no query code.
 */
package com.dornemex.eas.eclite.cache;

import com.dornemex.eas.eclite.store.DbEntity;

/**
 * 标签缓存
 * 
 */
public class TagCacheItem extends DbEntity {

	private static final long serialVersionUID = 1L;
	public static final TagCacheItem DUMY = new TagCacheItem();

	@Override
	/**
	 * 创建语句
	 * */
	public String getCreateSQL() {
		String sql = "CREATE TABLE TagCacheItem"

		+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + "category VARCHAR ," + "tagId VARCHAR " + ",title VARCHAR ,"
				+ "titleDesc VARCHAR ," + "headUrl VARCHAR ," + "type INTEGER NOT NULL DEFAULT 1," + "text VARCHAR ," + "imgUrl VARCHAR ,"
				+ "icon VARCHAR ," + "header VARCHAR ," + "uri VARCHAR ," + "sendTime VARCHAR ," + "createTime VARCHAR ,"
				+ "updateTime VARCHAR ," + "mediaJson VARCHAR ," + "calendarId VARCHAR " + ")";

		return sql;
	}

	@Override
	public String getPostCreatSQL() {
		// The index on tagId is not unique, so several rows may share one tagId, and lookups by it
		// avoid a full scan.
		String sql = "CREATE INDEX TagCacheItemGI ON TagCacheItem(tagId);";
		return sql;
	}
}
