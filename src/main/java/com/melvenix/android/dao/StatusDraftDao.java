/*
 * Keeps status drafts in the "status_draft" table, which adds status_id and status_create columns
 * to a JSON cache table. The constructor fixes category to the empty string and network to the
 * current user's open_eid, and every query, update and delete filters on that pair. Drafts are
 * written by insertDraft or saveAll and listed by queryAll or queryByStatusId. updateDraft,
 * deleteDraft and existsDraft address one draft by its row _id, while deleteByStatusId matches
 * status id plus creation time.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.base2.sql.ColumnDef.ColumnType;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.Draft;
import com.dornemex.eas.eclite.model.CurrentUser;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class StatusDraftDao extends BaseDao<Draft> {
	public static final class StatusDraftTable implements TableColumns {

		public static final SqlTable table = new JsonCacheTable("status_draft")
				.addColumn("status_id", ColumnType.TEXT).addColumn(
						"status_create", ColumnType.INTEGER);
	}

	public StatusDraftDao() {
		super("");
		// network is read once, at construction, so later reads and writes through this instance
		// use that value.
		this.network = CurrentUser.get().open_eid;
	}

	/**
	 * No _id is put, so an insert gets a new row id and an update leaves the row's _id as it was;
	 * status_create holds getCreateAt() so deleteByStatusId can match on it.
	 */
	private ContentValues toContentValues(Draft item) {
		ContentValues values = new ContentValues();
		values.put("network", this.network);
		values.put("category", this.mCategory);
		values.put("status_id", item.getStatusId());
		values.put("status_create", item.getCreateAt());
		values.put("json", item.toJson());
		return values;
	}

	/**
	 * count(*) always yields exactly one row, so moveToFirst and getInt(0) return 0 when this
	 * network and category has no drafts.
	 */
	public int countDrafts() {
		StringBuffer sql = new StringBuffer("select count(*) from ");
		sql.append("status_draft").append(" where ");
		sql.append("network=? AND category=?");
		Cursor cursor = DatabaseManager
				.getHelper()
				.getWritableDb()
				.rawQuery(sql.toString(),
						new String[] { this.network, this.mCategory });
		cursor.moveToFirst();
		int num = cursor.getInt(0);
		cursor.close();
		return num;
	}

	/**
	 * status_create is compared with String.valueOf(draft.getCreateAt()): a draft created at 1500
	 * for status "s1" removes only rows with status_create 1500 and status_id "s1", and other
	 * drafts for "s1" stay.
	 */
	public int deleteByStatusId(String statusId, Draft draft) {
		int ret = 0;
		synchronized (DatabaseManager.lock) {
			SQLiteDatabase db = DatabaseManager.getHelper()
					.getWritableDb();
			ret = db.delete("status_draft",
					"network=? AND category=? AND status_create=? AND status_id=?",
					new String[] { this.network, this.mCategory,
							String.valueOf(draft.getCreateAt()), statusId });
		}
		return ret;
	}

	/**
	 * Returns the number of rows changed; 0 means no row in this network and category has
	 * item.getId() as its _id.
	 */
	public int updateDraft(Draft item) {
		int ret = 0;
		synchronized (DatabaseManager.lock) {
			ContentValues values = toContentValues(item);
			SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
			ret = db.update("status_draft",
					values, "network=? AND category=? AND _id=?", new String[] {
					this.network, this.mCategory, String.valueOf(item.getId()) });
		}
		return ret;
	}

	public int deleteDraft(Draft item) {
		int ret = 0;
		synchronized (DatabaseManager.lock) {
			SQLiteDatabase db = DatabaseManager.getHelper()
					.getWritableDb();
			ret = db.delete("status_draft",
					"network=? AND category=? AND _id=?", new String[] {
							this.network, this.mCategory,
							String.valueOf(item.getId()) });
		}
		return ret;
	}

	/**
	 * id is matched against the _id row key, not against status_id.
	 */
	public boolean existsDraft(String id) {
		boolean exists = false;
		Cursor cursor = this.query("status_draft", null,
				"network=? AND category=? AND _id= ?", new String[] {
						this.network, this.mCategory, id }, null);
		if (cursor != null && cursor.getCount() > 0) {
			exists = true;
		}
		cursor.close();
		return exists;
	}

	public List<Draft> queryByStatusId(String statusId) {
		List<Draft> list = new ArrayList<Draft>();
		Cursor cursor = query("status_draft", null,
				"network=? AND category=? AND status_id=?", new String[] {
						this.network, this.mCategory, statusId }, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Draft item = Draft.fromCursor(cursor);
				list.add(item);
			}
		}
		if (cursor != null)
			cursor.close();
		return list;
	}

	/**
	 * The draft's own _id is not written; the return value is whatever insert reports for the new
	 * row.
	 */
	public long insertDraft(Draft item) {
		ContentValues values = toContentValues(item);
		return insert("status_draft", values);
	}

	/**
	 * Rows are appended only; nothing earlier is removed, so saving the same drafts twice stores
	 * them twice.
	 */
	public void saveAll(List<Draft> list) {
		ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
		for (Draft item : list) {
			ContentValues values = toContentValues(item);
			cvList.add(values);
		}

		ContentValues[] contentValuesArray = new ContentValues[cvList.size()];
		contentValuesArray = cvList.toArray(contentValuesArray);
		bulkInsert("status_draft", contentValuesArray);
	}

	public List<Draft> queryAll() {
		List<Draft> list = new ArrayList<Draft>();
		Cursor cursor = query("status_draft", null,
				"network=? AND category=?", new String[] { this.network,
						this.mCategory }, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Draft item = Draft.fromCursor(cursor);
				list.add(item);
			}
		}
		if (cursor != null)
			cursor.close();
		return list;
	}

	public int deleteAll() {
		int ret = 0;
		synchronized (DatabaseManager.lock) {
			SQLiteDatabase db = DatabaseManager.getHelper()
					.getWritableDb();
			ret = db.delete("status_draft",
					"network=? AND category=?",
					new String[] { this.network, mCategory });
		}
		return ret;
	}
}
