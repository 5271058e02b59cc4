/*
 * Keeps check-in records in the "signs" table, scoped to this DAO's network and category. Every
 * write takes DatabaseManager.lock around the writable database, so writes from different
 * instances run one at a time. saveAll replaces server records by id inside one transaction.
 * getTodaySigns reads one local calendar day back, newest first.
 */
package com.zenleMex.checkin.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenleMex.checkin.attendance.SignRecord;
import com.melvenix.android.dao.BaseDao;
import com.melvenix.android.dao.DatabaseManager;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Check-in records kept in the "signs" table of weibo.db (the table that
 * com.melvenix.android.dao.SignDao.SignTable creates). dateTime holds epoch milliseconds as a
 * decimal string.
 */
public class SignDao extends BaseDao<SignRecord> {

    public SignDao(String category) {
        super(category);
    }

    private ContentValues toValues(SignRecord record) {
        ContentValues cv = new ContentValues();
        cv.put("id", record.id);
        cv.put("network", network);
        cv.put("category", mCategory);
        cv.put("json", record.toJson());
        // The time is stored as text, so getTodaySigns casts it to INTEGER; a text comparison
        // would put "9" after "10".
        cv.put("dateTime", String.valueOf(record.datetime));
        return cv;
    }

    /**
     * Returns the number of rows removed; a row with the same id under another network or category
     * is kept.
     */
    public int deleteById(String id) {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            return db.delete("signs", "network=? AND category=? AND id=?",
                    new String[] { network, mCategory, id });
        }
    }

    public void insert(SignRecord record) {
        if (record == null) {
            return;
        }
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            db.insert("signs", null, toValues(record));
        }
    }

    /**
     * Delegates to insert, which does not first delete a stored row with the same id, unlike
     * saveAll.
     */
    public void insertRecord(SignRecord record) {
        insert(record);
    }

    /**
     * Stores the records from the server. A stored row with the same id is replaced, so fetching
     * the list again does not duplicate it; offline records with other ids are kept.
     */
    public void saveAll(List<SignRecord> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            db.beginTransaction();
            try {
                for (SignRecord record : records) {
                    if (record == null) {
                        continue;
                    }
                    // A record without an id has nothing to match, so it is only inserted.
                    if (record.id != null) {
                        db.delete("signs", "network=? AND category=? AND id=?",
                                new String[] { network, mCategory, record.id });
                    }
                    db.insert("signs", null, toValues(record));
                }
                // Without this mark, endTransaction rolls back every delete and insert of the
                // batch.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Records dated from local midnight today on, newest first. Never null.
     */
    public List<SignRecord> getTodaySigns() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long dayStart = calendar.getTimeInMillis();
        // dayEnd is the next local midnight and is exclusive, so records stamped tomorrow or later
        // are left out.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        long dayEnd = calendar.getTimeInMillis();

        List<SignRecord> list = new ArrayList<SignRecord>();
        Cursor cursor = query("signs", null,
                "network=? AND category=? AND CAST(dateTime AS INTEGER)>=? AND CAST(dateTime AS INTEGER)<?",
                new String[] { network, mCategory, String.valueOf(dayStart), String.valueOf(dayEnd) },
                "CAST(dateTime AS INTEGER) DESC");
        // When query gives no cursor, the empty list is returned.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SignRecord record = SignRecord.fromCursor(cursor);
                // Rows that fromCursor cannot turn into a record are skipped.
                if (record != null) {
                    list.add(record);
                }
            }
            cursor.close();
        }
        return list;
    }
}
