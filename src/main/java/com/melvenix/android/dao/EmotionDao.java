/*
 * Stores emoticon records per user and pack in the Emotion table, where updates and deletes match
 * rows on userId, emojiId and emotionPack together. toValues maps an EmotionInfo to columns, and
 * listByPack maps cursor rows back field by field for the current user. updateItem, deleteItem and
 * saveAll notify EMOTION_URI through the context's ContentResolver only when rows actually
 * changed, so observers are not woken by writes that did nothing. deleteAll clears the whole table
 * regardless of user or pack.
 */
package com.melvenix.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.melvenix.android.base2.sql.ColumnDef;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.EmotionInfo;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class EmotionDao extends CategoryDao  {
	/**
	 * Taken from the constructor's context and used only to send change notifications for
	 * EMOTION_URI.
	 */
	private ContentResolver mContentResolver;
	public EmotionDao(Context context) {
		super(context);
		mContentResolver = context.getContentResolver();
	}
	public static final class EmotionTable implements TableColumns {
		public static final SqlTable table = new JsonCacheTable(
				"Emotion").addColumn("emotionPack", ColumnDef.ColumnType.TEXT)
				.addColumn("userId", ColumnDef.ColumnType.TEXT)
				.addColumn("emotionType", ColumnDef.ColumnType.INTEGER)
				.addColumn("emojiId", ColumnDef.ColumnType.TEXT)
				.addColumn("lastTime", ColumnDef.ColumnType.TEXT)
				.addColumn("sThumbnailId", ColumnDef.ColumnType.TEXT)
				.addColumn("dThumbnailId", ColumnDef.ColumnType.TEXT);
	}

	/**
	 * Deletes rows matching all three key fields and returns the count that deleteItem uses to
	 * decide whether to notify.
	 */
	private int deleteByKey(EmotionInfo object) {
		return super.delete("userId" + " = ? " + " and "
				+ "emojiId" + " = ? " + " and " + "emotionPack" + " = ? ",
				new String[] { object.getUserId(), object.getEmotionId(),
						object.getEmotionPack() });
	}

	@Override
	protected Uri getUri() {
		return MelvenixProvider.EMOTION_URI;
	}
	
	@Override
	public int updateItem(Object object) {
		// After the cast the argument's static type is EmotionInfo, so Java picks the EmotionInfo
		// overload below and this method does not call itself.
		return updateItem((EmotionInfo)object);
	}

	@Override
	public int deleteItem(Object object) {
		// The cast selects the EmotionInfo overload of deleteItem, in the same way as updateItem
		// above.
		return deleteItem((EmotionInfo)object);
	}
	
	public int updateItem(EmotionInfo object) {
		// Rewrites every column of the rows matching the item's userId, emojiId and emotionPack;
		// no row is inserted when none match.
		int ret = super.update(toValues(object), "userId" + " = ? " + " and "
				+ "emojiId" + " = ? " + " and " + "emotionPack" + " = ? ",
				new String[] { object.getUserId(), object.getEmotionId(),
						object.getEmotionPack() });
		if (ret > 0)
			mContentResolver.notifyChange(getUri(), null);
		return ret;
	}

	/**
	 * Limited to CurrentUser's id rather than a caller argument; orderBy is passed straight
	 * through as the ORDER BY text. A null cursor yields an empty list.
	 */
	public List<EmotionInfo> listByPack(String packName, String orderBy) {
		List<EmotionInfo> list = new ArrayList<EmotionInfo>();
		Cursor cur = super.query(
				null,
				"userId" + " = ? " + " and " + "emotionPack" + " = ? ",
				new String[] { CurrentUser.get().getUserId(), packName },
				orderBy);
		if (cur != null) {
			while (cur.moveToNext()) {
				EmotionInfo emotion = new EmotionInfo();
				emotion.setEmotionPack(cur.getString(cur
						.getColumnIndex("emotionPack")));
				emotion.setUserId(cur.getString(cur.getColumnIndex("userId")));
				emotion.setType(cur.getInt(cur.getColumnIndex("emotionType")));
				emotion.setEmotionId(cur.getString(cur
						.getColumnIndex("emojiId")));
				emotion.setTime(cur.getString(cur.getColumnIndex("lastTime")));
				emotion.setStaticThumbnailId(cur.getString(cur
						.getColumnIndex("sThumbnailId")));
				emotion.setDynmicThumbnailId(cur.getString(cur
						.getColumnIndex("dThumbnailId")));
				list.add(emotion);
			}
			cur.close();
		}
		return list;
	}

	/**
	 * Counts the same rows listByPack would return; orderBy has no effect on the count, and a null
	 * cursor gives 0.
	 */
	public int countByPack(String packName, String orderBy) {
		List<EmotionInfo> list = new ArrayList<EmotionInfo>();
		Cursor cur = super.query(
				null,
				"userId" + " = ? " + " and " + "emotionPack" + " = ? ",
				new String[] { CurrentUser.get().getUserId(), packName },
				orderBy);
		if (cur == null)
			return 0;
		try {
			return cur.getCount();
		} finally {
			// Runs after getCount has produced the return value, so the cursor is closed on every
			// path that opened it.
			cur.close();
		}
	}

	public int deleteItem(EmotionInfo object) {
		int retCode = deleteByKey(object);
		if (retCode > 0)
			mContentResolver.notifyChange(getUri(), null);
		return retCode;
	}

	/**
	 * nullToEmpty turns null strings into empty strings, so these text columns are never written
	 * as SQL NULL.
	 */
	public ContentValues toValues(EmotionInfo object) {
		ContentValues values = new ContentValues();
		values.put("emotionPack", StringUtil.nullToEmpty(object.getEmotionPack()));
		values.put("userId", StringUtil.nullToEmpty(object.getUserId()));
		values.put("emotionType", object.getType());
		values.put("emojiId", StringUtil.nullToEmpty(object.getEmotionId()));
		values.put("lastTime", StringUtil.nullToEmpty(object.getTime()));
		values.put("sThumbnailId", StringUtil.nullToEmpty(object.getStaticThumbnailId()));
		values.put("dThumbnailId", StringUtil.nullToEmpty(object.getDynmicThumbnailId()));
		return values;
	}

	@Override
	public int deleteMore(int count) {
		int retCode = 0;
		// Trims nothing and always reports 0 rows removed.
		return retCode;
	}

	@Override
	public void saveAll(List list) {
		
		// A null or empty list returns before any insert, so no notification is sent.
		if(list == null || list.size() < 1) {
			return;
		}
		ContentValues[] values = new ContentValues[list.size()];
		EmotionInfo emotion;
		for(int i=0;i < list.size();i++) {
			emotion = (EmotionInfo)list.get(i);
			values[i] = toValues(emotion);
		}
		// One bulkInsert covers the whole list; notification follows only when it reports inserted
		// rows.
		int retCode = super.bulkInsert(values);
		if (retCode > 0)
			mContentResolver.notifyChange(getUri(), null);
	}
	@Override
	public CursorLoader createCursorLoader() {
		// This DAO supplies no loader, so callers receive null.
		return null;
	}
	@Override
	public int deleteAll() {
		synchronized (DatabaseManager.lock) {
			DatabaseManager.DatabaseHelper helper = DatabaseManager.getHelper();
			// No where clause: removes rows for every user and pack, and no change notification is
			// sent.
			int ret = helper.getWritableDb().delete("Emotion", null, null);
			return ret;
		}
	}

}
