/*
 * Caches portal app entries in the portalmodel table, scoped by network (the current user's
 * open_eid) and by the DAO's category. Every write builds its row with buildValues, which stores
 * the whole AppInfo as JSON plus its id, portal_type and appaction_mode. replaceAll clears all
 * rows except those with portal_type 3 and then bulk-inserts the new list. insertNotIn,
 * insertInstalled and saveApp add an item only after a lookup by id, and the read methods rebuild
 * AppInfo objects from cursors.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.base2.sql.ColumnDef;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.util.PortalUtil;

import java.util.ArrayList;
import java.util.List;

public class PortalAppDao extends BaseDao<AppInfo> {

	public static final class Schema implements TableColumns {

		public static final SqlTable TABLE = new JsonCacheTable(
				"portalmodel")
				.addColumn("portal_type", ColumnDef.ColumnType.INTEGER)
				.addColumn("appaction_mode",
						ColumnDef.ColumnType.INTEGER);
	}

	public PortalAppDao(String category) {
		super(category);
		network = CurrentUser.get().open_eid;
	}

	/**
	 * The id column holds the app id converted to a string, so it matches the String argument that
	 * findById binds.
	 */
	private ContentValues buildValues(AppInfo item) {
		ContentValues values = new ContentValues();
		values.put("network", network);
		values.put("category", mCategory);
		values.put("json", item.toJson());
		values.put("id", String.valueOf(item.getAppId()));
		values.put("portal_type", item.getPortalType());
		values.put("appaction_mode",
				item.getAppActionMode());
		return values;
	}

	/**
	 * Rows come back ordered by portal_type ascending, and when no row matches the list is empty.
	 */
	public ArrayList<AppInfo> findAll() {
		ArrayList<AppInfo> list = new ArrayList<AppInfo>();
		Cursor cursor = query("portalmodel", null, "network=? AND category=?",
				new String[] { network, mCategory },
				"portal_type ASC");
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				list.add(AppInfo.fromCursor(cursor));
			}
		}
		cursor.close();
		return list;

	}

	/**
	 * Uses the same scope as findAll but no sort order, and reads each row with
	 * AppInfo.fromIdCursor instead of fromCursor.
	 */
	public ArrayList<String> findAllIds() {
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = query("portalmodel", null, "network=? AND category=?",
				new String[] { network, mCategory }, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				list.add(AppInfo.fromIdCursor(cursor));
			}
		}
		cursor.close();
		return list;
	}

	/**
	 * Presence is checked with the dao argument's findById, so that DAO's network and category
	 * decide what counts as stored, while new rows carry this DAO's network and category. A null
	 * or empty list returns before anything is written.
	 */
	public void insertNotIn(List<AppInfo> result, PortalAppDao dao) {
		if (result == null || result.size() == 0)
			return;
		ArrayList<ContentValues> missingList = new ArrayList<ContentValues>();
		for (AppInfo item : result) {
			AppInfo message = dao.findById(item.getAppId());
			if (message == null) {
				missingList.add(buildValues(item));
			}
		}
		// If every item already exists, an empty array still goes to bulkInsert.
		ContentValues[] valuesArr = new ContentValues[missingList.size()];
		valuesArr = missingList.toArray(valuesArr);
		bulkInsert("portalmodel", valuesArr);
	}

	/**
	 * Calls insert when no row has this id, or when the stored row's app type differs from the
	 * item's. Otherwise nothing is written. Example: stored type 1 and item type 2 lead to an
	 * insert with the same id.
	 */
	public void saveApp(AppInfo item) {
		String id = String.valueOf(item.getAppId());
		ContentValues values = buildValues(item);
		AppInfo findItem = findById(id);
		if (findItem == null) {
			insert("portalmodel", values);
		} else if (item.getAppType() != findItem.getAppType()) {
			insert("portalmodel", values);
		}
	}

	/**
	 * Deletes straight on the writable database while holding DatabaseManager.lock, and returns
	 * how many rows with this app id, network and category were removed.
	 */
	public int deleteApp(AppInfo info) {
		synchronized (DatabaseManager.lock) {
			return DatabaseManager
					.getHelper()
					.getWritableDb()
					.delete("portalmodel",
							"network=? AND category=? AND id=?",
							new String[] { network, mCategory,
									String.valueOf(info.getAppId()) });
		}

	}

	/**
	 * Returns the first matching row as an AppInfo, or null when no row matches.
	 */
	public AppInfo findById(String id) {
		Cursor cursor = query("portalmodel", null,
				"network=? AND category=? AND id=?", new String[] {
						network, mCategory, id }, null);
		AppInfo item = null;
		if (cursor != null && cursor.moveToFirst()) {
			item = AppInfo.fromCursor(cursor);
		}
		cursor.close();
		return item;
	}

	/**
	 * The delete runs before the list is checked, so a null or empty list still clears the table
	 * and leaves only portal_type 3 rows. Those fixed rows then sit next to the newly inserted
	 * ones.
	 */
	public void replaceAll(List<AppInfo> result, int kind) {
		deleteNonFixed(kind);

		if (result == null || result.size() == 0)
			return;
		ArrayList<ContentValues> missingList = new ArrayList<ContentValues>();
		// An item is left out when its name equals the localized add_application string, whatever
		// its id.
		for (AppInfo item : result) {
			// the "add application" placeholder entry is not stored
			if (!EContactApplication.getInstance().getString(R.string.add_application)
					.equals(item.getAppName()))
				missingList.add(buildValues(item));
		}

		ContentValues[] valuesArr = new ContentValues[missingList.size()];
		valuesArr = missingList.toArray(valuesArr);
		bulkInsert("portalmodel", valuesArr);

	}

	/**
	 * Rows of this DAO's network and category are removed, except those with portal_type 3.
	 */
	public int deleteNonFixed(int kind) {
		// The where clause binds only network, category and the literal 3; kind does not affect
		// which rows are deleted. Returns the number of rows removed.
		synchronized (DatabaseManager.lock) {
			return DatabaseManager

					.getHelper()
					.getWritableDb()
					.delete("portalmodel",
							"network=? AND category=? AND portal_type!=?",
							new String[] { network, mCategory, "3" });
		}
	}

	/**
	 * An item is inserted only if no row has its id yet, its package name is not empty, and
	 * PortalUtil reports that package as installed. All such items go in one bulkInsert call.
	 */
	public void insertInstalled(List<AppInfo> result) {
		ArrayList<ContentValues> missingList = new ArrayList<ContentValues>();
		for (AppInfo item : result) {
			AppInfo message = findById(String.valueOf(item.getAppId()));
			if (message == null
					&& !StringUtils3.isEmpty(item.getPackageName())
					&& PortalUtil
							.getInstance(EContactApplication.getInstance().getApplicationContext())
							.isAppInstalled(item.getPackageName())) {
				missingList.add(buildValues(item));
			}
		}
		ContentValues[] valuesArr = new ContentValues[missingList.size()];
		valuesArr = missingList.toArray(valuesArr);
		bulkInsert("portalmodel", valuesArr);
		// Logs the size of the incoming list, not the number of rows inserted.
		Logger.logInfoWithTag("PortalAppResponse", result.size() + "");
	}

}
