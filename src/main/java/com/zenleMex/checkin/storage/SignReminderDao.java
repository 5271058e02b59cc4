package com.zenleMex.checkin.storage;

import android.database.Cursor;

import com.zenleMex.checkin.attendance.RemindEntry;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.dao.BaseDao;
import com.melvenix.android.dao.DatabaseManager;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The older local reminder table of weibo.db. MobileSignReminderActivity reads what is left in it
 * once, uploads it as new reminders and then empties it; new reminders go to SignRemindDao.
 */
public class SignReminderDao extends BaseDao<RemindEntry> {

    public static final class ReminderTableSchema implements TableColumns {
        public static final SqlTable TABLE = new JsonCacheTable("signremind");
    }

    public SignReminderDao(String category) {
        super(category);
    }

    /**
     * In insertion order. Never null.
     */
    public List<RemindEntry> getAll() {
        List<RemindEntry> list = new ArrayList<RemindEntry>();
        Cursor cursor = query("signremind", null, "network=? AND category=?",
                new String[] { network, mCategory }, "_id ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                RemindEntry entry = RemindEntry.fromCursor(cursor);
                if (entry != null) {
                    list.add(entry);
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Removes this network's reminders in this category and returns how many went.
     */
    public int deleteAll() {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            return db.delete("signremind", "network=? AND category=?",
                    new String[] { network, mCategory });
        }
    }
}
