/*
 * Caches the groups the user has joined in the groups table. Each row is JSON keyed by id and
 * scoped to the current network and to the CategoryDao category, which is given an empty string at
 * construction. Reads go through the provider behind GROUPS_URI, either as a CursorLoader or
 * synchronously in findAll, both in ascending _id order. Saving goes through bulkInsert, while
 * single-row update and delete and deleteAll use the helper database directly under
 * DatabaseManager.lock.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.Group;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class JoinedGroupDao extends CategoryDao {

    public static final class GroupTable implements TableColumns {

        public static final SqlTable schema = new JsonCacheTable(
                "groups");
    }

    public JoinedGroupDao(Context c) {
        super(c, "");
    }

    private ContentValues toValues(Group entity) {
        ContentValues cv = new ContentValues();
        cv.put("id", entity.getId());
        cv.put("network", network);
        cv.put("category", mCategory);
        cv.put("json", entity.toJson());
        return cv;
    }

    @Override
    public CursorLoader createCursorLoader() {
        return new CursorLoader(getContext(), getUri(), null,
                "network=? AND category=?", new String[] { network,
                mCategory }, "_id ASC");
    }

    @Override
    protected Uri getUri() {
        return MelvenixProvider.GROUPS_URI;
    }

    /**
     * Generic CategoryDao entry point; obj must be a Group or the cast throws ClassCastException.
     */
    @Override
    public int updateItem(Object obj) {
        return updateGroup((Group) obj);
    }

    /**
     * Removes only the row with this group's id inside the current network and category. obj must
     * be a Group.
     */
    @Override
    public int deleteItem(Object obj) {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            return db.delete("groups", "network=? AND category=? AND id= ?",
                    new String[] { network, mCategory, ((Group) obj).getId() });
        }
    }

    /**
     * Rewrites the id, network, category and json of the matching row and returns how many rows
     * changed. That count is 0 if the group was never saved, because update never inserts.
     */
    public int updateGroup(Group entity) {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            ContentValues cv = toValues(entity);
            return db.update("groups", cv,
                    "network=? AND category=? AND id= ?",
                    new String[] { network, mCategory, entity.getId() });
        }
    }

    public int insertGroup(Group entity) {
        return 0;
    }

    @Override
    public int deleteMore(int rn) {
        return 0;
    }

    @Override
    public void saveAll(List list) {
        // Every element is cast to Group, so a list holding anything else throws
        // ClassCastException. All rows go in one bulkInsert call.
        List<ContentValues> values = new ArrayList<ContentValues>();
        for (Group item : (List<Group>) list) {
            values.add(toValues(item));
        }
        bulkInsert(values.toArray(new ContentValues[values.size()]));
    }

    public List<Group> findAll() {
        List<Group> list = new ArrayList<Group>();

        // If query returns null, an empty list is returned.
        Cursor cursor = query(null, "network=? AND category=?",
                new String[] { network, mCategory }, "_id ASC");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(Group.fromCursor(cursor));
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Clears only the current network and category; groups stored under other networks stay.
     */
    @Override
    public int deleteAll() {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            return db.delete("groups", "network=? AND category=?",
                    new String[] { network, mCategory });
        }
    }

}
