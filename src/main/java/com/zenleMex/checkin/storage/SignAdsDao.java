package com.zenleMex.checkin.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenleMex.checkin.attendance.ActivityInfo2;
import com.zenleMex.checkin.attendance.SignRecord;
import com.melvenix.android.base2.sql.ColumnDef;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.dao.BaseDao;
import com.melvenix.android.dao.DatabaseManager;
import com.melvenix.android.util.DateTimeUtils;
import com.dornemex.eas.eclite.ui.util.DateUtils2;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity ads shown after a sign-in, kept in the "signads" table of weibo.db. Start and end
 * times are "yyyy-MM-dd HH:mm:ss" strings as the server sends them.
 */
public class SignAdsDao extends BaseDao<ActivityInfo2> {

    public static final class SignAdsTable implements TableColumns {
        public static final SqlTable table = new JsonCacheTable("signads")
                .addColumn("startTime", ColumnDef.ColumnType.TEXT)
                .addColumn("endTime", ColumnDef.ColumnType.TEXT);
    }

    /**
     * The table is not in DatabaseManager's lists, so it is created (or given its missing columns)
     * the first time a SignAdsDao is built in this process.
     */
    private static boolean tableReady = false;

    public SignAdsDao(String category) {
        super(category);
        synchronized (DatabaseManager.lock) {
            if (!tableReady) {
                SignAdsTable.table.createOrUpdate(DatabaseManager.getHelper().getWritableDb());
                tableReady = true;
            }
        }
    }

    private ContentValues toValues(ActivityInfo2 info) {
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("network", network);
        values.put("category", mCategory);
        values.put("json", info.toJson());
        values.put("startTime", info.getStartTime());
        values.put("endTime", info.getEndTime());
        return values;
    }

    /**
     * Replaces the stored ad with the same id, so a changed position or server update is kept
     * once.
     */
    public void save(ActivityInfo2 info) {
        if (info == null) {
            return;
        }
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            db.beginTransaction();
            try {
                db.delete("signads", "network=? AND category=? AND id=?",
                        new String[] { network, mCategory, info.getId() });
                db.insert("signads", null, toValues(info));
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public int deleteById(String id) {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            return db.delete("signads", "network=? AND category=? AND id=?",
                    new String[] { network, mCategory, id });
        }
    }

    /**
     * Returns null when no ad with this id is stored.
     */
    public ActivityInfo2 findById(String id) {
        ActivityInfo2 info = null;
        Cursor cursor = query("signads", null, "network=? AND category=? AND id=?",
                new String[] { network, mCategory, id }, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                info = ActivityInfo2.fromCursor(cursor);
            }
            cursor.close();
        }
        return info;
    }

    private List<ActivityInfo2> findAll() {
        List<ActivityInfo2> list = new ArrayList<ActivityInfo2>();
        Cursor cursor = query("signads", null, "network=? AND category=?",
                new String[] { network, mCategory }, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ActivityInfo2 info = ActivityInfo2.fromCursor(cursor);
                if (info != null) {
                    list.add(info);
                }
            }
            cursor.close();
        }
        return list;
    }

    private static Date parseTime(String time) {
        if (time == null) {
            return null;
        }
        return DateUtils2.parseDateWithPattern(time, DateTimeUtils.DATE_TIME_SECOND_FORMAT);
    }

    /**
     * The ad running at the time of the sign record: start time not after it and end time after
     * it. Among several, the highest priority wins, and between equal priorities the one shown
     * fewer times (lower position). Null when none runs or the record is null.
     */
    public ActivityInfo2 findActiveAd(SignRecord record) {
        if (record == null) {
            return null;
        }
        Date signTime = new Date(record.datetime);
        ActivityInfo2 best = null;
        for (ActivityInfo2 info : findAll()) {
            Date start = parseTime(info.getStartTime());
            Date end = parseTime(info.getEndTime());
            if (start == null || end == null || signTime.before(start) || !signTime.before(end)) {
                continue;
            }
            if (best == null || info.getPriority() > best.getPriority()
                    || (info.getPriority() == best.getPriority() && info.getPosition() < best.getPosition())) {
                best = info;
            }
        }
        return best;
    }

    /**
     * Removes the ads whose end time is not after the sign record's time, and those whose end time
     * cannot be read.
     */
    public void deleteExpired(SignRecord record) {
        if (record == null) {
            return;
        }
        Date signTime = new Date(record.datetime);
        for (ActivityInfo2 info : findAll()) {
            Date end = parseTime(info.getEndTime());
            if (end == null || !signTime.before(end)) {
                deleteById(info.getId());
            }
        }
    }
}
