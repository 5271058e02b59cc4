package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.melvenix.android.base2.MessageKind;
import com.melvenix.android.base2.sql.ColumnDef;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.TaskMessage;

import java.util.ArrayList;
import java.util.List;

public class TodoDao extends ProviderDao {

	private MessageKind category;

	public static final class Schema implements TableColumns {

		public static final SqlTable TABLE = new JsonCacheTable(
				"todo").addColumn(new ColumnDef("update_time", null,
				ColumnDef.ColumnType.INTEGER));
	}

	public TodoDao(Context context, MessageKind category) {
		super(context);
		this.category = category;
	}

	/**
	 * update_time holds getUpdateDate() as epoch milliseconds, the value createCursorLoader sorts
	 * on in descending order.
	 */
	private ContentValues buildValues(TaskMessage item) {
		ContentValues values = new ContentValues();
		values.put("id", item.getTodoId());
		values.put("network", network);
		values.put("category", category.toString());
		values.put("json", item.toJson());
		values.put("update_time",
				item.getUpdateDate().getTime());
		return values;
	}

	public CursorLoader createCursorLoader() {
		return new CursorLoader(getContext(), getUri(), null,
				"network=? AND category=?",
				new String[] { network,
						String.valueOf(category.toString()) },
				"update_time DESC");
	}

	@Override
	protected Uri getUri() {
		return MelvenixProvider.TODO_URI;
	}

	public int deleteByCategory() {
		synchronized (DatabaseManager.lock) {
			return delete("network=? AND category=?", new String[] { network,
					String.valueOf(category.toString()) });
		}
	}

	/**
	 * Matches the id in this network and category, as findTodoById does: another list may hold the
	 * same id (a task that its maker carries out), and the values would move its row into this one.
	 */
	public void updateTodo(TaskMessage item) {
		update(buildValues(item), "network=? AND category=? AND id=?",
				new String[] { network, String.valueOf(category.toString()), item.getTodoId() });
	}

	public TaskMessage findTodoById(String id) {
		Cursor cursor = query(null, "network=? AND category=? AND id= ?",
				new String[] { network,
						String.valueOf(category.toString()), id }, null);
		TaskMessage item = null;

		if (cursor.moveToFirst()) {
			item = TaskMessage.fromCursor(cursor);
		}

		cursor.close();
		return item;
	}

	/**
	 * Deletes every row with this id, in any network or category.
	 */
	public int deleteTodoById(String id) {
		return delete("id=?", new String[] { id });
	}

	/**
	 * Only items whose id is not stored yet in this network and category are inserted, in one bulk
	 * call; an empty list still passes an empty array to bulkInsert.
	 */
	public void insertMissing(List<TaskMessage> list) {
		ArrayList<ContentValues> missingList = new ArrayList<ContentValues>();
		for (TaskMessage item : list) {
			TaskMessage message = findTodoById(item.getTodoId());
			if (message == null) {
				missingList.add(buildValues(item));
			}
		}
		ContentValues[] valuesArr = new ContentValues[missingList.size()];
		valuesArr = missingList.toArray(valuesArr);
		bulkInsert(valuesArr);
	}

	/**
	 * Deletes directly on the database rather than through the provider, so no content resolver
	 * notification is sent from here.
	 */
	public int clearAll() {
		synchronized (DatabaseManager.lock) {
			return DatabaseManager
					.getHelper()
					.getWritableDb()
					.delete("todo",
							"network=? AND category=?",
							new String[] { network,
									String.valueOf(category.toString()) });
		}
	}

}
