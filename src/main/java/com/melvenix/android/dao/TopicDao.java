/*
 * Caches topics as JSON rows in the "topics" table, which TopicTable declares as a plain JSON
 * cache table with no extra columns. saveAll converts each topic with toContentValues and writes
 * them all in one bulkInsert. queryAll and deleteAll filter on this dao's network and category, so
 * each category's topics are read and cleared separately.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.Topic;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class TopicDao extends BaseDao<Topic> {
	public static final class TopicTable implements TableColumns {

		public static final SqlTable table = new JsonCacheTable("topics");
	}

	public TopicDao(String category) {
		super(category);
	}

	/**
	 * Network and category come from the dao, not the topic, giving every row the pair that
	 * queryAll and deleteAll match on.
	 */
	private ContentValues toContentValues(Topic topic) {
		ContentValues values = new ContentValues();
		values.put("id", topic.getId());
		values.put("network", this.network);
		values.put("category", this.mCategory);
		values.put("json", topic.toJson());
		return values;
	}

	/**
	 * Rows are only appended and no earlier row is removed; an empty list produces an empty array
	 * for bulkInsert.
	 */
	public void saveAll(List<Topic> topics) {
		ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
		for (Topic topic : topics) {
			ContentValues values = toContentValues(topic);
			cvList.add(values);
		}

		ContentValues[] contentValuesArray = new ContentValues[cvList.size()];
		contentValuesArray = cvList.toArray(contentValuesArray);// 声明大小的数组
		bulkInsert("topics", contentValuesArray);
	}

	public List<Topic> queryAll() {
		List<Topic> topics = new ArrayList<Topic>();
		Cursor cursor = query("topics", null,
				"network=? AND category=?", new String[] { this.network,
						this.mCategory }, null);
		// When no row matches, the loop is skipped and an empty list is returned.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Topic topic = Topic.fromCursor(cursor);
				topics.add(topic);
			}
		}
		cursor.close();
		return topics;
	}

	public int deleteAll() {
		int ret = 0;
		// The delete runs while holding DatabaseManager.lock and returns how many rows were
		// removed for this network and category.
		synchronized (DatabaseManager.lock) {
			SQLiteDatabase db = DatabaseManager.getHelper()
					.getWritableDb();
			ret = db.delete("topics",
					"network=? AND category=?",
					new String[] { this.network, mCategory });
		}
		return ret;
	}
}
