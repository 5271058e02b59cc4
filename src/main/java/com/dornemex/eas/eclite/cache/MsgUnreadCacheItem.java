package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornemex.eas.eclite.store.DbEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 消息未读人数缓存
 * 
 * How many members have not read each sent group message, by msgId.
 */
public class MsgUnreadCacheItem extends DbEntity {
	private static final long serialVersionUID = 1L;
	public static final MsgUnreadCacheItem DUMY = new MsgUnreadCacheItem();
	/**
	 * Counts not refreshed for this long are dropped by cleanExpired.
	 */
	private static final long EXPIRE_MILLIS = 7L * 24 * 60 * 60 * 1000;

	@Override
	public String getCreateSQL() {
		return "CREATE TABLE MsgUnreadCacheItem (_id INTEGER PRIMARY KEY AUTOINCREMENT, groupId VARCHAR, msgId VARCHAR NOT NULL, unreadCount INTEGER NOT NULL DEFAULT 0, updateTime LONG)";
	}

	@Override
	public String getPostCreatSQL() {
		return "CREATE INDEX MsgUnreadCacheItemGID ON MsgUnreadCacheItem(groupId, msgId);";
	}

	public static void insertOrUpdate(String groupId, String msgId, int unreadCount) {
		ContentValues values = new ContentValues();
		values.put("groupId", groupId);
		values.put("unreadCount", unreadCount);
		values.put("updateTime", System.currentTimeMillis());
		SQLiteDatabase db = StoreManager.getInstance().getWritableDatabase();
		if (db.update("MsgUnreadCacheItem", values, "msgId=?", new String[] { msgId }) == 0) {
			values.put("msgId", msgId);
			db.insert("MsgUnreadCacheItem", null, values);
		}
	}

	/**
	 * Unread counts of the group's messages, by msgId.
	 */
	public static Map<String, Integer> queryMsgUnreadByGroupId(String groupId) {
		Map<String, Integer> ret = new HashMap<String, Integer>();
		Cursor cursor = null;
		try {
			cursor = StoreManager.getInstance().getReadableDatabase().rawQuery(
					"SELECT msgId, unreadCount FROM MsgUnreadCacheItem WHERE groupId=?", new String[] { groupId });
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ret.put(cursor.getString(0), cursor.getInt(1));
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose("MsgUnreadCacheItem", e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * Sets the unread count of the listed messages of the group back to 0.
	 */
	public static void resetUnReadCount(String groupId, List<String> msgIds) {
		if (msgIds == null || msgIds.isEmpty()) {
			return;
		}
		SQLiteDatabase db = StoreManager.getInstance().getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("unreadCount", 0);
		db.beginTransaction();
		try {
			for (String msgId : msgIds) {
				db.update("MsgUnreadCacheItem", values, "groupId=? AND msgId=?", new String[] { groupId, msgId });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Drops counts that reached 0 and counts not refreshed within EXPIRE_MILLIS.
	 */
	public static void cleanExpired() {
		StoreManager.getInstance().getWritableDatabase().delete("MsgUnreadCacheItem", "unreadCount<=0 OR updateTime<?",
				new String[] { String.valueOf(System.currentTimeMillis() - EXPIRE_MILLIS) });
	}
}
