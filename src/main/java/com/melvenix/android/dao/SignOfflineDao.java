/*
 * Stores sign-in records for offline use in the "signsoffline" table, which SignOfflineTable
 * declares as a JSON cache table with an extra saveDate text column. insertSignIn writes one row
 * built by toContentValues while holding DatabaseManager.lock. queryById and deleteById find that
 * row again by id within this dao's network and category.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.base2.sql.ColumnDef.ColumnType;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.SignInInfo;

import net.sqlcipher.database.SQLiteDatabase;

public class SignOfflineDao extends BaseDao<SignInInfo> {
	public static final class SignOfflineTable implements TableColumns {

		public static final SqlTable table = new JsonCacheTable(
				"signsoffline").addColumn("saveDate", ColumnType.TEXT);
	}
	
	
	public SignOfflineDao(String category) {
		super(category);
	}

	/**
	 * Besides the JSON copy, saveDate is written to its own column, the one SignOfflineTable adds
	 * to the table.
	 */
	private ContentValues toContentValues(SignInInfo signInInfo){
		ContentValues values = new ContentValues();
		values.put("id", signInInfo.id);
		values.put("network", this.network);
		values.put("category", this.mCategory);
		values.put("json", signInInfo.toJson());
		values.put("saveDate", signInInfo.saveDate);
		return values;
	}
	
	/**
	 * Returns the number of rows removed, or 0 when no row with this id exists for the dao's
	 * network and category.
	 */
	public int deleteById(String id) {
		int ret = 0;
		synchronized (DatabaseManager.lock) {
			SQLiteDatabase db = DatabaseManager.getHelper()
					.getWritableDb();
			ret = db.delete("signsoffline",
					"network=? AND category=? AND id= ?", new String[] {
							this.network, this.mCategory, id });
		}
		return ret;
	}
	
	public void insertSignIn(SignInInfo signInInfo) {
		synchronized (DatabaseManager.lock) {
			SQLiteDatabase db = DatabaseManager.getHelper()
					.getWritableDb();
			db.insert("signsoffline", null, toContentValues(signInInfo));
		}
	}
	
	public SignInInfo queryById(String id) {
		SignInInfo signInInfo = null;
		Cursor cursor = this.query("signsoffline", null,
				"network=? AND category=? AND id= ?", new String[] {
						this.network, this.mCategory, id }, null);
		// moveToFirst is false when nothing matches, so null is returned; if several rows share
		// the id, only the first is read.
		if (cursor.moveToFirst()) {
			signInInfo= SignInInfo.fromCursor(cursor);
		}
		cursor.close();
		return signInInfo;
	}
}
