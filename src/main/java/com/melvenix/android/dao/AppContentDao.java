/*
 * Caches AppInfo entries as JSON rows in the "appcontent" table, scoped to the session network and
 * the category given at construction. saveAppContents turns each entity into a row and
 * bulk-inserts the batch. getAppContents reads back every row for the same network and category,
 * and clearAll deletes exactly that scope. All three go through DatabaseManager.lock.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class AppContentDao extends BaseDao<AppInfo> {

    public final static class AppContentTable implements TableColumns {
        public static final SqlTable table = new JsonCacheTable("appcontent");
    }

    public AppContentDao(String category) {
        super(category);
    }

    private ContentValues buildValues(AppInfo entity) {
        ContentValues cv = new ContentValues();
        // The network and category columns keep rows from different sessions and categories apart;
        // each read and delete filters on both.
        cv.put("network", this.network);
        cv.put("category", mCategory);
        cv.put("json", entity.toJson());
        cv.put("id", entity.getId());
        return cv;
    }

    public ArrayList<AppInfo> getAppContents() {
        ArrayList<AppInfo> Privilege = new ArrayList<AppInfo>();
        // sortOrder is null, so rows come back in whatever order the database returns them.
        Cursor cursor = query("appcontent", null, "network=? AND category=?", new String[]{network, mCategory}, null);
        if (cursor != null && cursor.getCount() > 0)
            while (cursor.moveToNext()) {
                Privilege.add(AppInfo.fromCursor(cursor));
            }
        cursor.close();

        return Privilege;
    }

    public void saveAppContents(List<AppInfo> appInfos) {
        // 插入数据
        ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
        for (AppInfo appinfo : appInfos) {
            cvList.add(buildValues(appinfo));
        }

        // BaseDao.bulkInsert ignores conflicts, so a row that violates a table constraint is
        // skipped rather than replacing the stored one; an empty list inserts nothing.
        bulkInsert("appcontent", cvList.toArray(new ContentValues[cvList.size()]));
    }

    public int clearAll() {
        synchronized (DatabaseManager.lock) {

            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();

            // Returns the number of deleted rows; rows of other networks or categories are
            // untouched.
            return db.delete("appcontent", "network=? AND category=?", new String[]{network, mCategory});
        }
    }
}
