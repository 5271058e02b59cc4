/*
 * Caches check-in records in the signs table, scoped to the current network and category, with
 * each record's timestamp stored as text in the dateTime column. Writes go either straight to the
 * helper database under DatabaseManager.lock or through BaseDao's bulkInsert. Reads use BaseDao's
 * query ordered by dateTime descending. findOffline and findToday both return only records from
 * the current day, but findToday also deletes older rows as it reads them.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.base2.sql.ColumnDef;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.CheckinRecord;
import com.melvenix.android.util.DateTimeUtils;
import com.dornemex.eas.eclite.ui.util.DateUtils2;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignDao extends BaseDao<CheckinRecord> {

    public static final class SignTable implements TableColumns {
        public static final SqlTable schema = new JsonCacheTable(
                "signs").addColumn("dateTime", ColumnDef.ColumnType.TEXT);
    }

    public SignDao(String tableName) {
        super(tableName);
    }

    private ContentValues toValues(CheckinRecord entity) {
        ContentValues cv = new ContentValues();
        cv.put("id", entity.getId());
        cv.put("network", network);
        cv.put("category", mCategory);
        cv.put("json", entity.toJson());
        // datetime is written as decimal text, and both find methods parse it back with
        // Long.parseLong as epoch milliseconds.
        cv.put("dateTime", entity.datetime + "");
        return cv;
    }

    /**
     * A row is kept when two checks pass: its date, formatted with DateUtils2.dateFormat, is the
     * same day as now according to DateTimeUtils.isSameDate, and the parsed record is flagged
     * offline. Rows from other days are skipped but stay in the table. The current time is read
     * again for each row.
     */
    public List<CheckinRecord> findOffline() {
        List<CheckinRecord> list = new ArrayList<CheckinRecord>();
        Cursor cursor = query("signs", null,
                "network=? AND category=?", new String[] {
                        network, mCategory }, "dateTime DESC");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String dateTime = cursor.getString(cursor.getColumnIndex("dateTime"));
                    long dateLong = Long.parseLong(dateTime);
                    Date date = new Date(dateLong);

                    Date nowDate = new Date();
                    String sdate = DateUtils2.formatDate(nowDate,
                            DateUtils2.dateFormat);
                    String entryDate = DateUtils2.formatDate(date,
                            DateUtils2.dateFormat);

                    if (DateTimeUtils.isSameDate(sdate, entryDate)) {
                        CheckinRecord cr = CheckinRecord.fromCursor(cursor);
                        if (cr != null && cr.isOffLine) {
                            list.add(cr);
                        }
                    }
                }

            }
        }
        cursor.close();

        return list;

    }

    /**
     * Removes every row with this id in the current network and category. findToday calls it while
     * still iterating its own cursor.
     */
    public int deleteById(String id) {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            return db.delete("signs",
                    "network=? AND category=? AND id= ?",
                    new String[] { network, mCategory, id });
        }
    }

    public void insertSign(CheckinRecord entity) {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            db.insert("signs", null, toValues(entity));
        }
    }

    /**
     * Null entries are dropped before the bulk insert.
     */
    public void insertAll(List<CheckinRecord> records) {
        List<ContentValues> values = new ArrayList<ContentValues>();
        for (CheckinRecord item : records) {
            if (item != null)
                values.add(toValues(item));
        }
        ContentValues[] array = values.toArray(new ContentValues[values.size()]);
        bulkInsert("signs", array);
    }

    /**
     * Compares day of month, month and year taken from the deprecated Date getters, which use the
     * default time zone. Example: a row stamped at 23:50 yesterday differs from now in day of
     * month, so it is deleted, while a row from 08:00 today is returned.
     */
    public List<CheckinRecord> findToday() {
        List<CheckinRecord> list = new ArrayList<CheckinRecord>();
        Cursor cursor = query("signs", null,
                "network=? AND category=?", new String[] {
                        network, mCategory }, "dateTime DESC");

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String dateTime = cursor.getString(cursor.getColumnIndex("dateTime"));
                    long dateLong = Long.parseLong(dateTime);
                    Date date = new Date(dateLong);
                    Date nowDate = new Date();
                    int day = date.getDate();
                    int month = date.getMonth();
                    int year = date.getYear();

                    int day1 = nowDate.getDate();
                    int month1 = nowDate.getMonth();
                    int year1 = nowDate.getYear();

                    if (day == day1 && month == month1 && year == year1) {
                        list.add(CheckinRecord.fromCursor(cursor));
                    } else {
                        // a record from another day is removed from the stored records
                        deleteById(cursor.getString(cursor.getColumnIndex("id")));
                    }
                }

            }
        }
        cursor.close();

        return list;
    }

    /**
     * Clears only the current network and category.
     */
    public int deleteAll() {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            return db.delete("signs",
                    "network=? AND category=?", new String[] {
                    network, mCategory });
        }
    }

}
