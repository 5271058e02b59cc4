/*
 * Stores login cards in the login table as id, name and profile columns and reads them back into
 * UserCard objects. It does not extend BaseDao: each method takes DatabaseManager.lock and works
 * on the helper's writable database directly, so its calls are serialized with other DAOs that use
 * the same lock. Lookups return the first matching row or null. findAll returns every card in
 * descending _id order.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.base2.sql.ColumnDef;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.UserCard;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class LoginDao {
    public static final class LoginTable implements TableColumns {
        public static final SqlTable schema = new JsonCacheTable(
                "login").addColumn("name", ColumnDef.ColumnType.TEXT).addColumn(
                "profile", ColumnDef.ColumnType.TEXT);
    }

    private ContentValues toValues(UserCard entity) {
        ContentValues cv = new ContentValues();
        cv.put("id", entity.id);
        cv.put("name", entity.name);
        cv.put("profile", entity.profile);
        return cv;
    }

    /**
     * Both id and name must match, and only the first matching row is read. The try/finally closes
     * the cursor on every path, including an exception while reading columns.
     */
    public UserCard findByIdAndName(String id, String name) {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            Cursor cursor = db.query("login", null,
                    "id= ? and name= ?", new String[] { id,
                            name }, null, null, null);
            try {
                UserCard u = null;
                if (cursor.moveToFirst()) {
                    u = new UserCard();
                    u.id = cursor.getString(cursor.getColumnIndex("id"));
                    u.name = cursor.getString(cursor.getColumnIndex("name"));
                    u.profile = cursor.getString(cursor
                            .getColumnIndex("profile"));
                }
                return u;
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Matches on id alone, so every row with that id gets the new profile whatever its name.
     * Returns the number of rows changed.
     */
    public int updateProfile(String id, String profile) {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            ContentValues cv = new ContentValues();
            cv.put("profile", profile);
            String whereClause = "id= ?";
            String[] whereArgs = new String[] { id };
            return db.update("login", cv, whereClause,
                    whereArgs);
        }
    }

    /**
     * Returns the number of rows removed, which is 0 when no row matches both id and name.
     */
    public int deleteByIdAndName(String id, String name) {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            return db.delete("login", "id= ? and name= ?",
                    new String[] { id, name });
        }
    }

    /**
     * The lookup and the insert happen during one hold of the lock. findById takes the same lock
     * again, which reentrancy allows, so no other holder of the lock can insert the same id
     * between the check and the insert. A card whose id is already stored is not updated.
     */
    public void saveIfAbsent(UserCard campus) {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            UserCard c = findById(campus.id);
            if (c == null) {
                db.insert("login", null,
                        toValues(campus));
            }
        }
    }

    public UserCard findById(String id) {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            Cursor cursor = db.query("login", null, "id= ?",
                    new String[] { id }, null, null, null);
            try {
                UserCard u = null;
                if (cursor.moveToFirst()) {
                    u = new UserCard();
                    u.id = cursor.getString(cursor.getColumnIndex("id"));
                    u.name = cursor.getString(cursor.getColumnIndex("name"));
                    u.profile = cursor.getString(cursor
                            .getColumnIndex("profile"));
                }

                return u;
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Matches on name alone. When several cards share a name, the first row the query yields is
     * used.
     */
    public UserCard findByName(String name) {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            Cursor cursor = db.query("login", null, "name= ?",
                    new String[] { name }, null, null, null);
            try {
                UserCard u = null;
                if (cursor.moveToFirst()) {
                    u = new UserCard();
                    u.id = cursor.getString(cursor.getColumnIndex("id"));
                    u.name = cursor.getString(cursor.getColumnIndex("name"));
                    u.profile = cursor.getString(cursor
                            .getColumnIndex("profile"));
                }
                return u;
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Removes every row with that id, whatever its name.
     */
    public int deleteById(String id) {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            return db.delete("login", "id= ?",
                    new String[] { id });
        }
    }

    /**
     * An empty table gives an empty list. The cursor is closed inside the lock after all rows are
     * copied.
     */
    public List<UserCard> findAll() {
        List<UserCard> cards = new ArrayList<UserCard>();
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            Cursor cursor = db.query("login", null, null,
                    null, null, null, "_id DESC");
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        UserCard u = new UserCard();
                        u.id = cursor.getString(cursor.getColumnIndex("id"));
                        u.name = cursor.getString(cursor.getColumnIndex("name"));
                        u.profile = cursor.getString(cursor
                                .getColumnIndex("profile"));
                        cards.add(u);
                    }
                }
            }
            cursor.close();
        }
        return cards;
    }

}
