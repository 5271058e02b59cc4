/*
 * Caches direct-message threads in dm_directmessagelion, one row per thread holding its JSON,
 * update time, status, the last message's text and state, and the other member's id and avatar.
 * Rows are limited to this DAO's network and category, and writes run either through CategoryDao
 * helpers or on the writable database under DatabaseManager.lock. createCursorLoader feeds a list
 * sorted by status and then update time, and findByMember looks up a thread by the member column
 * that toValues derives. deleteItem and deleteMore return 0 without changing the table.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.melvenix.android.base2.sql.ColumnDef;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.model.DirectMessage;
import com.melvenix.android.model.DirectMessageThread;
import com.melvenix.android.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class DirectMessageLionDao extends CategoryDao {
	public DirectMessageLionDao(Context context) {
		super(context, "");
	}

	public static final class DirectMessageLionTable implements TableColumns {
		public static final SqlTable table = new JsonCacheTable(
				"dm_directmessagelion").addColumn("updatetime",
				ColumnDef.ColumnType.INTEGER).addColumn("lastdmtext", ColumnDef.ColumnType.TEXT)
				.addColumn("lastdmstate", ColumnDef.ColumnType.INTEGER)
				.addColumn("status", ColumnDef.ColumnType.INTEGER)
				.addColumn("member", ColumnDef.ColumnType.TEXT)
				.addColumn("user_profile", ColumnDef.ColumnType.TEXT);
	}

	private ContentValues toValues(DirectMessageThread object) {
        ContentValues values = new ContentValues();
        values.put("network", network);
        values.put("category", mCategory);
        values.put("id", object.id);
        values.put("updatetime", object.update_at);
        values.put("json", object.toJson());
        values.put("status", object.status);
        DirectMessage dm = object.dm;
        if (!object.multi && object.dm != null) {
            UserInfo user = object.dm.recipient;
            if ((user == null) || (user.id.equals(AppSession.getUser().id)))
                user = object.dm.sender;
            values.put("member", user.id);
            values.put("user_profile", user.profileImageUrl);
        }
        if (dm != null) {
            values.put("lastdmtext", dm.text);
            values.put("lastdmstate", dm.sendDataProcessType);
        } else {
            values.put("lastdmstate", 4);
        }
        return values;
    }


	@Override
	public CursorLoader createCursorLoader() {
		// Higher status comes first and newer threads come next, so rows with a raised status sit
		// above all others.
		return new CursorLoader(getContext(), getUri(), null,
				"network=? AND category=?", new String[] { this.network,
						this.mCategory }, "status DESC ,updatetime DESC");
	}

	@Override
	protected Uri getUri() {
		return MelvenixProvider.DIRECTMESSAGELION_URI;
	}

	/**
	 * The first row of status > 0 ordered descending carries the highest status; with no row above
	 * 0 the result is 0.
	 */
	public int getMaxStatus(){
		Cursor c = query(
				null,
				"network=? AND category=? AND status> ?",
				new String[] { this.network, this.mCategory,
						String.valueOf(0) }, "status DESC");
		int status = 0;
		if(c.moveToFirst()){
			status = c.getInt(c.getColumnIndex("status"));
		}
		c.close();
		return status;
	}
	
	@Override
	public int updateItem(Object object) {
		// Casts to DirectMessageThread, so any other object type throws ClassCastException.
		return updateById((DirectMessageThread) object);
	}

	@Override
	public int deleteItem(Object object) {
		// skipItem returns 0 without touching the table, so this call deletes nothing.
		return skipItem((DirectMessageThread) object);
	}

	/**
	 * Matches the row by network, category and the thread's getId() and rewrites all columns
	 * produced by toValues.
	 */
	public int updateById(DirectMessageThread object) {
		synchronized (DatabaseManager.lock) {
			ContentValues val = toValues(object);
			return update(
					val,
					"network=? AND category=? AND id=?",
					new String[] { this.network, this.mCategory,
							String.valueOf(object.getId()) });
		}
	}

	public int skipItem(DirectMessageThread thread) {
		return 0;
	}

	/**
	 * The limit is applied while reading: the query returns every older row and the loop stops
	 * once limit threads are collected, e.g. limit 10 with 50 older rows keeps the 10 newest.
	 * updateAt is appended into the SQL text.
	 */
	public List<DirectMessageThread> listOlder(long updateAt, int limit) {
		List<DirectMessageThread> list = new ArrayList<DirectMessageThread>(
				limit);
		Cursor c = query(
				null,
				"network=? AND category=? AND updatetime <" + updateAt,
				new String[] { this.network, this.mCategory},
				"updatetime DESC");
		if ((c != null) && (c.getCount() > 0))
			while ((c.moveToNext()) && (list.size() < limit))
				list.add(DirectMessageThread.fromCursor(c));
		if (c != null)
			c.close();
		return list;
	}

	public DirectMessageThread findById(String id) {
		Cursor c = query(
				null,
				"network=? AND category=? AND id= ?",
				new String[] { this.network, this.mCategory, id},
				null);
		DirectMessageThread ret = null;
		if (c.moveToFirst())
			ret = DirectMessageThread.fromCursor(c);
		c.close();
		return ret;
	}

	/**
	 * Only threads that are not multi get a member value, so this finds a one-to-one thread with
	 * userId; if several rows match, the first is returned, or null when none does.
	 */
	public DirectMessageThread findByMember(String userId) {
		Cursor c = query(
				null,
				"network=? AND category=? AND member=?",
				new String[] { this.network, this.mCategory, userId },
				null);
		DirectMessageThread ret = null;
		if (c.moveToFirst())
			ret = DirectMessageThread.fromCursor(c);
		c.close();
		return ret;
	}

	/**
	 * The loop adds one ? and one argument from index 2 per id; when i reaches ids.length it cuts
	 * the last comma, runs a single delete and breaks. ids {"x"} give "id in (?)" with args
	 * [network, category, "x"]; a null or empty array returns 0.
	 */
	public int deleteByIds(String[] ids) {
		int retCode = 0;
		if ((ids != null) && (ids.length > 0)) {
			StringBuffer sb = new StringBuffer();
			String[] args = new String[ids.length + 2];
			args[0] = this.network;
			args[1] = this.mCategory;
			for (int i = 0;; ++i) {
				if (i >= ids.length) {
					sb.delete(sb.length() - 1, sb.length());
					synchronized (DatabaseManager.lock) {
						retCode = DatabaseManager
								.getHelper()
								.getWritableDb()
								.delete("dm_directmessagelion",
										"network=? AND category=? AND id in ("
												+ sb.toString() + ")",
										args);
					}
					break;
				}
				sb.append("?,");
				args[i + 2] = String.valueOf(ids[i]);
			}
		}
		return retCode;
	}

	@Override
	public int deleteMore(int count) {
		return 0;
	}

	/**
	 * The raw list is read as DirectMessageThread elements, so an element of another type throws
	 * ClassCastException in the loop; all rows then go in one bulkInsert.
	 */
	@Override
	public void saveAll(List list) {
		List<DirectMessageThread> threads = list;
		List<ContentValues> vals = new ArrayList<ContentValues>();
		for (DirectMessageThread directMessageThread : threads) {
			vals.add(toValues(directMessageThread));
		}
		bulkInsert(vals
				.toArray(new ContentValues[vals.size()]));
	}

	
	@Override
	public int deleteAll() {
		// Clears only this network and category and returns the number of deleted rows.
		synchronized (DatabaseManager.lock) {
			DatabaseManager.DatabaseHelper helper = DatabaseManager.getHelper();
			int delete = helper
					.getWritableDb()
					.delete("dm_directmessagelion",
							"network=? AND category=?",
							new String[] { network, mCategory });
			return delete;
		}
	}
}
