/*
 * Caches timeline statuses in the "status_timeline" table, each row keyed by network, the
 * TimelineType ordinal as category, and the status id, with the JSON body and a send_status
 * column. Most reads and writes go through the inherited query, update, insert, delete and
 * bulkInsert helpers against MelvenixProvider.STATUS_URI. deleteFailed, updateAll, deleteMore and
 * deleteAll instead open the database directly while holding DatabaseManager.lock. replaceAll,
 * which saveAll calls, merges a fetched list into the cache, and markDeleted removes or rewrites
 * statuses affected by a deletion.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.melvenix.android.base2.TimelineType;
import com.melvenix.android.base2.sql.ColumnDef.ColumnType;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.Status;
import com.melvenix.android.util.Logger;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.EContactApplication;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;

public class StatusTimelineDao extends CategoryDao {

	public static final class StatusTimelineTable implements TableColumns {

		public static final SqlTable table = new JsonCacheTable(
				"status_timeline").addColumn("send_status", ColumnType.INTEGER);
	}

	private TimelineType category;

	public StatusTimelineDao(Context ctx, TimelineType category) {
		super(ctx);
		this.category = category;
		// mCategory keeps the enum name, but rows store and filter on category.ordinal(), so
		// selections in this class must use the ordinal form.
		mCategory = category.name();
	}

	/**
	 * 获取最新的status id，如果没有获取到，则返回0
	 */
	private String getLatestId() {
		String id = "0";
		// With id DESC the first row holds the highest id; with no rows the starting value "0" is
		// returned.
		Cursor cursor = query(
				null,
				"network=? AND category=?",
				new String[] { network, String.valueOf(this.category.ordinal()) },
				"id DESC"
				);
		if (cursor.moveToFirst()) {
			Status status = Status.fromCursor(cursor);
			if (status != null)
				id = status.id;
		}
		cursor.close();
		return id;
	}

	private ContentValues toContentValues(Status status) {
		ContentValues values = new ContentValues();
		values.put("id", status.getId());
		values.put("network", this.network);
		values.put("category", this.category.ordinal());
		values.put("send_status", status.sendStatus);
		values.put("json", status.toJson());
		return values;
	}

	@Override
	public CursorLoader createCursorLoader() {
		Logger.logInfoWithTag("DB", "getCursorLoader");
		if (this.category.equals(TimelineType.hotsTimeline)) {
			return new CursorLoader(getContext(), getUri(), null,
					"network=? AND category=?", new String[] { this.network,
							String.valueOf(this.category.ordinal()) }, null);
		}
		return new CursorLoader(getContext(), getUri(), null,
				"network=? AND category=?", new String[] { this.network,
						String.valueOf(this.category.ordinal()) }, "id DESC");
	}

	@Override
	protected Uri getUri() {
		return MelvenixProvider.STATUS_URI;
	}

	/**
	 * Returns the highest id among rows with send_status 0, or null when there are none.
	 */
	public String getFirstUnsentId() {
		String id = null;
		Cursor cursor = this.query(
				null,
				"network=? AND category=? AND send_status=?",
				new String[] { this.network,
						String.valueOf(this.category.ordinal()),
						String.valueOf(0) }, "id DESC");
		if (cursor.moveToFirst()) {
			Status status = Status.fromCursor(cursor);
			if (status != null)
				id = status.id;
		}
		cursor.close();
		return id;
	}

	/**
	 * Removes only rows with send_status 2 in this network and category and returns how many were
	 * removed.
	 */
	public int deleteFailed() {
		int ret = 0;
		synchronized (DatabaseManager.lock) {
			SQLiteDatabase db = DatabaseManager.getHelper()
					.getWritableDb();
			ret = db.delete("status_timeline",
					"network=? AND category=? AND send_status=?", new String[] {
							this.network,
							String.valueOf(this.category.ordinal()),
							String.valueOf(2) });
		}
		return ret;
	}

	@Override
	public int updateItem(Object obj) {
		return updateStatus((Status) obj);
	}

	@Override
	public int deleteItem(Object obj) {
		return deleteById((Status) obj);
	}

	/**
	 * Rows with send_status 2 are cleared first. Each incoming status then costs one queryById
	 * lookup: a status already cached has sendStatus set to 0 and is updated in place, and only
	 * ids not yet stored are gathered for a single bulkInsert.
	 */
	public void replaceAll(List<Status> statuses) {
		deleteFailed();
		ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
		for (Status status : statuses) {
			Status storedStatus = queryById(status.getId());
			if (storedStatus != null) {
				status.sendStatus = 0;
				updateStatus(status);
				continue;
			}

			cvList.add(toContentValues(status));
		}

		{
			ContentValues[] contentValuesArray = new ContentValues[cvList
					.size()];
			contentValuesArray = cvList.toArray(contentValuesArray);// 声明大小的数组

			// When every status was already stored, bulkInsert receives an empty array.
			bulkInsert(contentValuesArray);
		}
	}

	public void updateAll(List<Status> statuses) {
		Logger.logInfoWithTag("DB", "updateAll " + statuses.size());
		// The lock is held across the whole loop, so other locked writers wait until every status
		// is processed; a status with no matching row is skipped, not inserted.
		synchronized (DatabaseManager.lock) {
			SQLiteDatabase db = DatabaseManager.getHelper()
					.getWritableDb();
			String strCategory = String.valueOf(this.category.ordinal());
			Status mStatus;
			for (Status status : statuses) {
				mStatus = status;
				db.update("status_timeline", toContentValues(mStatus),
						"network=? AND category=? AND id= ?", new String[] {
								this.network, strCategory, mStatus.id });
			}
		}
	}

	/**
	 * The selection names only id, unlike updateStatus, which also passes network and category.
	 */
	public int updateById(String id, Status status) {
		return update(toContentValues(status), "id=?", new String[] { id });
	}

	public String insertNew(Status status) {
		String id = null;
		if (status == null)
			return id;
		// The suffix is joined as text, not added: a latest id of "0" gives "01", and "123" gives
		// "1231".
		id = getLatestId() + "1";
		status.id = id;
		insert(toContentValues(status));
		return status.id;
	}

	/**
	 * 标记删除微博
	 */
	public void markDeleted(JSONArray ids) {
		if (ids == null || ids.length() == 0)
			return;

		try {
			for (int i = 0, size = ids.length(); i < size; i++) {
				String idStr = ids.getString(i);

				// The LIKE pattern "%"+idStr+"%" also returns rows that only mention the id
				// somewhere in their JSON, such as a reply or a retweet of that status.
				List<Status> statusList = queryByIdOrJson(idStr);
				for (Status status : statusList) {
					Status.removeFromCache(status.getId());
					// A row whose own id equals idStr is deleted. Other matches stay, but their
					// reply and retweet fields are cleared, their text is replaced by
					// R.string.weibo_deleted, and they are saved with updateStatus.
					if (status != null && status.id.equals(idStr)) {
						deleteById(status);
					} else if (status != null) {
						status.inReplyToStatusId = null;
						status.inReplyToStatusText = EContactApplication
								.getInstance().getResources()
								.getString(R.string.weibo_deleted);
						if (status.retweeted_status != null) {
							status.retweeted_status.id = null;
							status.retweeted_status.user.id = null;
							status.retweeted_status.user.screenName = null;
							status.retweeted_status.text = EContactApplication
									.getInstance().getResources()
									.getString(R.string.weibo_deleted);
							status.retweeted_status.createdAt = null;
						}
						status.retweetDetails = null;
						updateStatus(status);
					}
				}

			}
		} catch (Exception e) {
			// A failure such as a JSONException from getString is printed and ends processing, so
			// ids after it are not handled.
			e.printStackTrace();
		}
	}

	public int updateStatus(Status status) {
		Logger.logInfoWithTag("DB", "update " + status.id);
		int ret = 0;
		ret = update(toContentValues(status),
				"network=? AND category=? AND id= ?", new String[] {
						this.network, String.valueOf(this.category.ordinal()),
						status.id });
		return ret;
	}

	public Status queryById(String id) {
		Logger.logInfoWithTag("DB", "query " + id);
		Status status = null;
		Cursor cursor = query(null, "network=? AND category=? AND id= ?",
				new String[] { network,
						String.valueOf(this.category.ordinal()), id }, null);
		Logger.logInfoWithTag("DB", "query getCount == " + cursor.getCount());
		if (cursor.moveToFirst()) {
			status = Status.fromCursorWithoutCache(cursor);
		}
		cursor.close();
		return status;
	}

	public List<Status> queryByIdOrJson(String idStr) {
		Logger.logInfoWithTag("DB", "query " + idStr);
		List<Status> statuses = new ArrayList<Status>();

		Cursor cursor = query(null,
				"network=? AND category=? AND (id= ? OR json like ?)",
				new String[] { network,
						String.valueOf(this.category.ordinal()), idStr,
						"%" + idStr + "%" }, null);
		Logger.logInfoWithTag("DB", "query getCount == " + cursor.getCount());
		while (cursor.moveToNext()) {
			Status status = Status.fromCursorWithoutCache(cursor);
			statuses.add(status);
		}
		cursor.close();
		return statuses;
	}

	/**
	 * 删除微博信息
	 */
	public int deleteById(Status status) {
		int ret = 0;
		// Only id is matched, so the row is removed from every network and category that holds
		// that id.
		ret = delete("id=?", new String[] { status.getId() });
		return ret;
	}

	@Override
	public int deleteMore(int limitCount) {
		// Keeps the limitCount highest ids. The query lists ids in descending order, and only when
		// exactly limitCount rows come back is the last one used as a cutoff; rows below it are
		// deleted. Example: limitCount 3 with ids 9, 8, 7, 5 gives cutoff 7 and deletes 5. With
		// only 2 rows nothing is deleted, and a limitCount below 1 returns 0.
		Logger.logInfoWithTag("DB", "deleteMore count = " + limitCount);
		int res = 0;
		if (limitCount >= 1) {
			String mId = null;
			String strSQL = "select id,network,category from status_timeline where network=? AND category=? order by ID DESC limit "
					+ limitCount;
			synchronized (DatabaseManager.lock) {
				SQLiteDatabase db = DatabaseManager.getHelper()
						.getWritableDb();
				Cursor cursor = db.rawQuery(strSQL,
						new String[] { network, String.valueOf(category.ordinal()) });
				if (cursor != null) {
					if (cursor.getCount() == limitCount) {
						if (cursor.moveToLast()) {
							mId = cursor.getString(0);
						}
					}
					cursor.close();
				}
				if (mId != null) {
					res = db.delete("status_timeline",
							"network=? AND category=? AND id<?", new String[] {
									network, String.valueOf(category.ordinal()), mId });
				}
			}
		}
		return res;
	}

	public Cursor getCursor() {
		Logger.logInfoWithTag("DB", "getCursor");
		if (this.category.equals(TimelineType.hotsTimeline)) {
			return query(getUri(), null, "network=? AND category=?",
					new String[] { this.network,
							String.valueOf(this.category.ordinal()) }, null);
		}
		return query(getUri(), null, "network=? AND category=?",
				new String[] { this.network,
						String.valueOf(this.category.ordinal()) }, "id DESC");
	}

	public List<Status> getStatuses(int count) {
		Logger.logInfoWithTag("DB", "getListStatus pageSize = " + count);
		List<Status> statuses = null;
		Cursor cursor = getCursor();
		// Returns null, not an empty list, when there are no rows. The loop stops at position
		// count, so count 20 reads at most positions 0 to 19, skipping any row that fromCursor
		// returns as null.
		if (cursor != null && cursor.moveToFirst()) {
			statuses = new ArrayList<Status>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				if (cursor.getPosition() >= count)
					break;
				Status status = Status.fromCursor(cursor);
				if (status != null)
					statuses.add(status);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return statuses;
	}

	@Override
	public void saveAll(List statuses) {
		replaceAll(statuses);
	}

	/**
	 * As in updateById, the selection names only id, so network and category are not checked.
	 */
	public int updateSendStatus(String id, int sendStatus) {
		ContentValues values = new ContentValues();
		values.put("send_status", sendStatus);
		return update(values, "id=?", new String[] { id });
	}

	@Override
	public int deleteAll() {
		int ret = 0;
		Logger.logInfoWithTag("DB", "deleteAll ");
		synchronized (DatabaseManager.lock) {
			SQLiteDatabase db = DatabaseManager.getHelper()
					.getWritableDb();
			ret = db.delete("status_timeline",
					"network=? AND category=?",
					new String[] { this.network,
							String.valueOf(this.category.ordinal()) });
		}
		return ret;
	}
}
