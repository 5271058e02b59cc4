/*
 * Keeps a tag-to-calendar-id mapping in a SQLite table named TagRingCacheItem, reached only
 * through static helpers on StoreManager's writable database. getCreateSQL and getPostCreatSQL
 * supply the table and its tagId index. update upserts a row by tagId, and getCalendarIdByTagId
 * reads the first match. deleteByTagId and deleteMore remove rows.
 */
package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornemex.eas.eclite.store.DbEntity;
import com.dornemex.eas.eclite.store.StoreManager;

/**
 * 标签与日历提醒(calendarId)的对应缓存
 */
public class TagRingCacheItem extends DbEntity {
	
	private static final long serialVersionUID = 1L;
	
	
	public static final TagRingCacheItem DUMY = new TagRingCacheItem();
	
	/**
	 * 删除标签信息
	 * @param tagId
	 */
	public static void deleteByTagId(String tagId) {
		StoreManager.getWritableDb().delete("TagRingCacheItem", "tagId=?", new String[]{ tagId });
	}

	
	/**
	 * 保留最早的count组记录，删除其后较新的记录
	 * @param count
	 * @return 删除的条数
	 */
	public static int deleteMore(int count) {
		int nRet = 0;
		// A count below 1 returns 0 without touching the table.
		if(count >= 1) {
			/*
			 * 按tagId分组后按_id升序取前count条,
			 * 取到的最后一条_id作为分界, 删除比它新的记录
			 */
			String sqlStr = "select _id from TagRingCacheItem group by tagId order by _id asc limit " + count;
			Cursor cursor = StoreManager.getWritableDb().rawQuery(sqlStr, null);
			String sLastId = null;
			if(cursor != null) {
				// The last row is used as the boundary only when exactly count groups come back;
				// fewer groups mean there is nothing to trim, so nothing is deleted.
				if(cursor.getCount() == count) {
					if(cursor.moveToLast()) {
						sLastId = cursor.getString(0);
					}
				}
				cursor.close();
			}
			if(sLastId != null) {
				// Every row with _id above the boundary is removed, whatever its tagId; e.g. count
				// 2 with the query yielding ids 3 and 7 deletes all rows whose _id is greater than
				// 7.
				nRet = StoreManager.getWritableDb().delete("TagRingCacheItem", "_id>?", new String[]{sLastId});
			}
		}
		return nRet;
	}
	
	/**
	 * 根据tagId取calendarId
	 */
	public static String getCalendarIdByTagId(final String tagId) {
		String calendarId = null;
		Cursor cursor = StoreManager.getWritableDb().query("TagRingCacheItem", null, "tagId=?", new String[]{ tagId }, null, null, null);
		if(cursor != null) {
			if(cursor.moveToFirst()) {
				// Only the first matching row is read; null is returned when tagId has no row.
				calendarId = cursor.getString(cursor.getColumnIndex("calendarId"));
			}
			cursor.close();
		}
		return calendarId;
	}
	
	/**
	 * 尝试更新(若没有更新到记录, 则插入)
	 * @param tagId
	 * @param calendarId
	 * @return  大于0为更新的条数;如果是插入的话，则返回新行的id(插入失败为-1)
	 */
	public static int update(final String tagId, final String calendarId) {
		int nRet = 0;
		ContentValues cv = new ContentValues();
		cv.put("tagId", tagId);
		cv.put("calendarId", calendarId);
		// update returns the number of rows changed. When none match, the same values are inserted
		// and the new row id is returned (or -1 on failure), narrowed to int; e.g. an existing tag
		// gives 1, and a new tag gives its row id.
		nRet = StoreManager.getWritableDb().update("TagRingCacheItem", cv, "tagId=?", new String[]{ tagId });
		if(nRet <= 0) {
			nRet = (int)StoreManager.getWritableDb().insert("TagRingCacheItem", "", cv);
		}
		return nRet;
	}
	
	@Override
	public String getCreateSQL() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append("TagRingCacheItem").append(" ("); 
		// AUTOINCREMENT keeps _id increasing, which is what lets deleteMore treat larger ids as
		// newer rows.
		sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT").append(",");
		sb.append("tagId VARCHAR ").append(",");
		sb.append("calendarId VARCHAR ");
		sb.append(")");
		return sb.toString();
	}
	
	@Override
	public String getPostCreatSQL() {
		StringBuilder sb = new StringBuilder();
		// The index serves the tagId=? lookups in update, deleteByTagId and getCalendarIdByTagId.
		sb.append("CREATE INDEX ").append("TagRingCacheItemGI ON ").append("TagRingCacheItem").append(" (");
		sb.append("tagId");
		sb.append(");");
		return sb.toString();
	}

}
