/*
 * Declares the signremindNewinfos table, whose rows hold a reminder id, its JSON payload,
 * category, network and remind settings. The class has no read or write code of its own.
 */
package com.dornemex.eas.eclite.cache;

import com.dornemex.eas.eclite.store.DbEntity;

/**
 * 提醒缓存
 * 
 */
public class SignRemindNewCacheItem extends DbEntity {

	private static final long serialVersionUID = 1L;
	public static final SignRemindNewCacheItem DUMY = new SignRemindNewCacheItem();

	public SignRemindNewCacheItem() {

		super();
	}
	@Override
	/**
	 * 创建语句
	 * */
	public String getCreateSQL() {
		String sql = "CREATE TABLE signremindNewinfos" + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," 

		+ "id VARCHAR," + "json VARCHAR," + "category VARCHAR ," + "network VARCHAR ,"
				+ "remindDays INTEGER NOT NULL DEFAULT 0," + "isremind INTEGER NOT NULL DEFAULT 0," + "remindTime VARCHAR "

		+ ")";

		return sql;
	}

	@Override
	/**
	 * 添加索引
	 * */
	public String getPostCreatSQL() {
		return null;
	}
	/**
	 * Returns the same name as the CREATE TABLE statement, which differs from the class name.
	 */
	@Override
	public String getStoreName() {
		return "signremindNewinfos";
	}
}
