/*
 * Caches UserInfo objects as JSON in the user_info table. Each row carries the info's id plus the
 * inherited network and this DAO's category, all set by buildValues. saveInfo looks for a row with
 * that id, network and category, then calls updateInfo if one exists or insertInfo if not.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.UserInfo;

public class UserInfoDao extends BaseDao<UserInfo> {

	public static final class Schema implements TableColumns {
		public static final SqlTable TABLE = new JsonCacheTable("user_info");
	}

	private ContentValues buildValues(UserInfo info) {
		ContentValues values = new ContentValues();
		values.put("network", network);
		values.put("category", mCategory);
		values.put("json", info.toJson());
		values.put("id", info.getId());
		return values;
	}

	public void insertInfo(UserInfo info) {
		insert("user_info", buildValues(info));
	}

	public void updateInfo(UserInfo info) {
		update("user_info", buildValues(info),
				"network=? AND category=? AND id=?",
				new String[] { network, mCategory, info.getId() });
	}

	/**
	 * Matches on id alone, unlike saveInfo and updateInfo, so it may return a row stored under
	 * another network or category. Returns null when nothing matches.
	 */
	public UserInfo findById(String id) {
		Cursor cursor = query("user_info", null, "id= ?", new String[] { id }, null);
		UserInfo item = null;
		if (cursor != null && cursor.moveToFirst()) {
			item = UserInfo.fromCursor(cursor);
		}
		cursor.close();
		return item;
	}

	public UserInfoDao(String category) {
		super(category);
	}

	/**
	 * Upsert: an existing row with this id in this network and category is updated, otherwise a
	 * new row is inserted.
	 */
	public void saveInfo(UserInfo info) {
		// Only whether a row exists is needed here; the row itself is not read.
		Cursor cursor = query("user_info", null, "network=? AND category=? AND id=?",
				new String[] { network, mCategory, info.getId() }, null);
		boolean exists = cursor != null && cursor.moveToFirst();
		// The cursor is closed before the write, so it is not held open during updateInfo or
		// insertInfo.
		if (cursor != null) {
			cursor.close();
		}
		if (exists) {
			updateInfo(info);
		} else {
			insertInfo(info);
		}
	}
}
