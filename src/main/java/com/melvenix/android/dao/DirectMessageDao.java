/*
 * Caches direct messages in the directmessage table, one row per message holding its serialized
 * JSON next to the id, temporary local id, thread id and creation time used for lookups. Every
 * read, update and delete is limited to this DAO's network and category and, except in
 * updateThreadId, to one thread id. Writes take DatabaseManager.lock before using the writable
 * database, while reads go through the inherited query without it. toValues builds the row shared
 * by insert, insertAll, updateById and updateByTempId, so a row can be matched by id or, while its
 * id is still null, by tempId.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.base2.sql.ColumnDef;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.DirectMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DirectMessageDao extends BaseDao<DirectMessage> {

	public DirectMessageDao() {
		super("");
	}

	public static final class DirectMessageTable implements TableColumns {
		/**
		 * updatetime is filled from the message's created_at, so every ordering by updatetime
		 * below is by creation time.
		 */
		public static final SqlTable table = new JsonCacheTable(
				"directmessage")
				.addColumn("updatetime", ColumnDef.ColumnType.INTEGER)
				.addColumn("threadid", ColumnDef.ColumnType.TEXT)
				.addColumn("tempId", ColumnDef.ColumnType.INTEGER);
	}

	/**
	 * Writes this DAO's network and mCategory into every row, so a row stored here matches the
	 * network=? AND category=? filter used by all queries in this class.
	 */
	private ContentValues toValues(DirectMessage object) {
		ContentValues values = new ContentValues();
		values.put("id", object.id);
		values.put("tempId",object.temp_local_id);
		values.put("threadid", object.thread_id);
		values.put("updatetime", object.created_at);
		values.put("network", network);
		values.put("category", mCategory);
		values.put("json", object.toJson());
		return values;
	}

	/**
	 * Moves every message of thread oldId to threadId within this network and category and returns
	 * the number of rows changed; only the threadid column is rewritten, the stored json stays as
	 * it was.
	 */
	public int updateThreadId(String oldId,String threadId){
		synchronized (DatabaseManager.lock) {
			DatabaseManager.DatabaseHelper helper = DatabaseManager.getHelper();
			ContentValues values = new ContentValues();
			values.put("threadid", threadId);
			return helper.getWritableDb().update("directmessage", values,
					"network=? AND category=? AND threadid=?", new String[] {
							network,mCategory,oldId });
		}
	}
	
	public DirectMessage findByTempId(String tempId,String threadId){
		// Returns the first matching row or null; the cursor is closed in both cases.
		Cursor c = query("directmessage", null, "network=? AND category=? AND tempId=? AND threadid=?", new String[]{network,mCategory,tempId,threadId}, null);
		DirectMessage ret = null;
		if (c.moveToFirst())
			ret =  DirectMessage.fromCursor(c);
		c.close();
		return ret;
	}
	
	/**
	 * Returns up to limit messages of the thread created after updateAt, newest first; e.g.
	 * updateAt 1000 with limit 20 gives the 20 newest rows whose updatetime is 1001 or more.
	 * updateAt is a long appended into the SQL text, while the strings are bound as arguments.
	 */
	public List<DirectMessage> listNewer(long updateAt, int limit,String threadId) {
		List<DirectMessage> list = new ArrayList<DirectMessage>();
		Cursor c = query("directmessage", null,
				"network=? AND category=? AND updatetime >" + updateAt + " AND threadid=?",
				new String[] { network, mCategory, threadId}, "updatetime DESC",
				String.valueOf(limit));
		// moveToNext from the cursor's starting position visits each row once; a null or empty
		// cursor yields an empty list, never null.
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				list.add(DirectMessage.fromCursor(c));
			}
		}
		if (c != null)
			c.close();

		return list;
	}

	public DirectMessage findById(String id,String threadId) {
		Cursor c = query("directmessage", null, "network=? AND category=? AND id=? AND threadid=?", new String[]{network,mCategory,id,threadId}, null);
		DirectMessage ret = null;
		if (c.moveToFirst())
			ret =  DirectMessage.fromCursor(c);
		c.close();
		return ret;
	}

	/**
	 * Removes the message with this temporary id in the given thread and returns the number of
	 * deleted rows.
	 */
	public int deleteByTempId(String id,String thread_id){
		synchronized (DatabaseManager.lock) {
			return DatabaseManager.getHelper()
					.getWritableDb()
					.delete("directmessage",
							"network=? AND category=? AND tempId=? AND threadid=?",
							new String[] { network, mCategory, id, thread_id });
		}
	}
	
	/**
	 * Matches on temp_local_id and thread_id and rewrites the whole row from toValues, so it can
	 * fill in the id column of a row that was stored while its id was null.
	 */
	public int updateByTempId(DirectMessage object) {
		synchronized (DatabaseManager.lock) {
			ContentValues val = toValues(object);
			return DatabaseManager
					.getHelper()
					.getWritableDb()
					.update("directmessage",
							val,
							"network=? AND category=? AND tempId=? AND threadid=?",
							new String[] { network, mCategory, String.valueOf(object.temp_local_id), object.thread_id});
		}
	}
	
	/**
	 * Same as listNewer but with updatetime strictly below updateAt, still newest first; e.g.
	 * updateAt 1000 returns rows up to 999.
	 */
	public List<DirectMessage> listOlder(long updateAt, int limit,String threadId) {
		List<DirectMessage> list = new ArrayList<DirectMessage>();
		Cursor c = query("directmessage", null,
				"network=? AND category=? AND updatetime <" + updateAt + " AND threadid=?",
				new String[] { network, mCategory,threadId }, "updatetime DESC", String
						.valueOf(limit));
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				list.add(DirectMessage.fromCursor(c));
			}
		}
		if (c != null)
			c.close();
		return list;
	}

	/**
	 * Matches on the message id and thread and rewrites every column, including tempId and json,
	 * from the object.
	 */
	public int updateById(DirectMessage object) {
		synchronized (DatabaseManager.lock) {
			ContentValues val = toValues(object);
			return DatabaseManager
					.getHelper()
					.getWritableDb()
					.update("directmessage",
							val,
							"network=? AND category=? AND id=? AND threadid=?",
							new String[] { network, mCategory, String.valueOf(object.id), object.thread_id});
		}
	}

	/**
	 * Builds one IN clause with a placeholder per id: ids {"a","b"} give "?,?" once the trailing
	 * comma is cut, and args [network, category, "a", "b", thread_id] in the order of the ? marks.
	 * A null or empty array deletes nothing and returns 0.
	 */
	public int deleteByIds(String[] ids, String thread_id) {
		int retCode = 0;
		if (ids != null && ids.length > 0) {
			StringBuffer sb = new StringBuffer();
			String[] args = new String[ids.length + 3];
			args[0] = network;
			args[1] = mCategory;
			for (int i = 0; i < ids.length; ++i) {
				sb.append("?,");
				args[i + 2] = String.valueOf(ids[i]);
			}
			// Drops the comma left after the last placeholder; there is always one here because
			// ids has at least one element.
			sb.delete(sb.length() - 1, sb.length());
			args[ids.length + 2] = thread_id;
			synchronized (DatabaseManager.lock) {
				retCode = DatabaseManager
						.getHelper()
						.getWritableDb()
						.delete("directmessage",
								"network=? AND category=? AND id in ("
										+ sb.toString() + ") AND threadid=?",
								args);
			}
		}
		return retCode;
	}

	/**
	 * id >0 leaves rows whose id is null in place, since comparing NULL in SQL is never true;
	 * those are the rows listUnsent returns.
	 */
	public int deleteAllInThread(String threadId) {
		synchronized (DatabaseManager.lock) {
			return DatabaseManager
					.getHelper()
					.getWritableDb()
					.delete("directmessage",
							"network=? AND category=? AND id >0  AND threadid=?",
							new String[] { network, mCategory, threadId });
		}
	}
	
	/**
	 * Returns every message of the thread, newest first, with no limit; a null or empty cursor
	 * gives an empty list.
	 */
	public List<DirectMessage> listByThread(String threadId) {
		List<DirectMessage> list = new ArrayList<DirectMessage>();
		Cursor c = query("directmessage", null, "network=? AND category=? AND threadid=?",
				new String[] { network, mCategory, threadId }, "updatetime DESC");
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				list.add(DirectMessage.fromCursor(c));
			}
		}
		if (c != null)
			c.close();
		return list;
	}
	
	/**
	 * Goes through bulkInsert with a one-element array, so a single message takes the same insert
	 * path as insertAll.
	 */
	public void insert(DirectMessage object) {
		ContentValues val = toValues(object);
		bulkInsert("directmessage", new ContentValues[] { val });
	}

	/**
	 * Converts the whole list first and then makes one bulkInsert call; an empty list passes an
	 * empty array.
	 */
	public void insertAll(List<DirectMessage> list) {
		List<ContentValues> vals = new ArrayList<ContentValues>();
		Iterator<DirectMessage> iter = list.iterator();
		while (iter.hasNext()) {
			DirectMessage status = iter.next();
			vals.add(toValues(status));
		}
		bulkInsert("directmessage",
				vals.toArray(new ContentValues[vals.size()]));
	}

	/**
	 * Returns the thread's messages that have no id yet, newest first; min_id is passed as the
	 * query's limit argument, so it caps how many rows come back.
	 */
	public List<DirectMessage> listUnsent(String thread_id,int min_id) {
		List<DirectMessage> list = new ArrayList<DirectMessage>();
		Cursor c = query("directmessage", null,
				"network=? AND category=? AND id is null AND threadid=?",
				new String[] { network, mCategory, thread_id }, "updatetime DESC",String.valueOf(min_id));
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				list.add(DirectMessage.fromCursor(c));
			}
		}
		if (c != null)
			c.close();
		return list;
	}
}
