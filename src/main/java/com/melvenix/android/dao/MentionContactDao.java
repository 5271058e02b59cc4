/*
 * Caches user records as JSON rows in the "users" table, scoped by the inherited network value and
 * the category given at construction. saveAll turns each user into a row through toContentValues
 * and hands all rows to bulkInsert in one call. queryAll and deleteAll filter on the same network
 * and category pair, so each dao reads and clears only its own rows.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class MentionContactDao extends BaseDao<UserInfo> {

	public MentionContactDao(String category) {
		super(category);
	}

	/**
	 * Network and category come from this dao rather than from the user, so every stored row
	 * carries the pair that queryAll and deleteAll match on.
	 */
	private ContentValues toContentValues(UserInfo user) {
		ContentValues values = new ContentValues();
		values.put("id", user.getId());
		values.put("network", this.network);
		values.put("category", this.mCategory);
		values.put("json", user.toJson());
		return values;
	}

	public void saveAll(List<UserInfo> users) {
		ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
		for (UserInfo user : users) {
			ContentValues values = toContentValues(user);
			cvList.add(values);
		}

		ContentValues[] contentValuesArray = new ContentValues[cvList.size()];
		contentValuesArray = cvList.toArray(contentValuesArray);// 声明大小的数组
		bulkInsert("users", contentValuesArray);
	}

	public List<UserInfo> queryAll() {
		List<UserInfo> users = new ArrayList<UserInfo>();
		Cursor cursor = query("users", null,
				"network=? AND category=?", new String[] { this.network,
						this.mCategory }, null);
		// When no row matches, the loop is skipped and an empty list is returned.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				UserInfo userInfo = UserInfo.fromCursor(cursor);
				users.add(userInfo);
			}
		}
		cursor.close();
		return users;
	}

	public int deleteAll() {
		int ret = 0;
		// The delete runs while holding DatabaseManager.lock, so it does not interleave with other
		// writers that take the same lock.
		synchronized (DatabaseManager.lock) {
			SQLiteDatabase db = DatabaseManager.getHelper()
					.getWritableDb();
			ret = db.delete("users",
					"network=? AND category=?",
					new String[] { this.network, mCategory });
		}
		return ret;
	}
}
