package com.zenleMex.checkin.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenleMex.checkin.attendance.RemindSetting;
import com.melvenix.android.config.AppSession;
import com.dornemex.eas.eclite.cache.SignRemindNewCacheItem;
import com.dornemex.eas.eclite.store.StoreManager;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The check-in reminders, kept in the store database's "signremindNewinfos" table (declared by
 * SignRemindNewCacheItem). Besides the json of each RemindSetting, a row holds its week-day mask,
 * its on/off flag and its "HH:mm" time so that the alarm checks can be answered by a query.
 */
public class SignRemindDao {

    private static SignRemindDao instance;

    private final String tableName = SignRemindNewCacheItem.DUMY.getStoreName();

    private SignRemindDao() {
    }

    public static synchronized SignRemindDao getInstance() {
        if (instance == null) {
            instance = new SignRemindDao();
        }
        return instance;
    }

    private ContentValues toValues(RemindSetting setting) {
        ContentValues values = new ContentValues();
        values.put("id", setting.getId());
        values.put("json", setting.toJson());
        values.put("category", "");
        values.put("network", AppSession.getNetwork());
        values.put("remindDays", setting.getRemindWeekDate());
        values.put("isremind", setting.isRemind() ? 1 : 0);
        values.put("remindTime", setting.getRemindTime());
        return values;
    }

    private void replace(SQLiteDatabase db, RemindSetting setting) {
        if (setting.getId() != null) {
            db.delete(tableName, "network=? AND id=?",
                    new String[] { AppSession.getNetwork(), setting.getId() });
        }
        db.insert(tableName, null, toValues(setting));
    }

    /**
     * Stores the reminder, replacing the stored one with the same id.
     */
    public synchronized void save(RemindSetting setting) {
        if (setting == null) {
            return;
        }
        replace(StoreManager.getWritableDb(), setting);
    }

    public synchronized void saveAll(List<RemindSetting> settings) {
        if (settings == null || settings.isEmpty()) {
            return;
        }
        SQLiteDatabase db = StoreManager.getWritableDb();
        db.beginTransaction();
        try {
            for (RemindSetting setting : settings) {
                if (setting != null) {
                    replace(db, setting);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void delete(RemindSetting setting) {
        if (setting == null || setting.getId() == null) {
            return;
        }
        StoreManager.getWritableDb().delete(tableName, "network=? AND id=?",
                new String[] { AppSession.getNetwork(), setting.getId() });
    }

    /**
     * In the order they were stored. Never null.
     */
    public synchronized List<RemindSetting> getAll() {
        return query("network=?", new String[] { AppSession.getNetwork() });
    }

    private List<RemindSetting> query(String selection, String[] args) {
        List<RemindSetting> list = new ArrayList<RemindSetting>();
        Cursor cursor = null;
        try {
            cursor = StoreManager.getInstance().getReadableDatabase().query(tableName, null,
                    selection, args, null, null, "_id ASC");
            while (cursor.moveToNext()) {
                RemindSetting setting = RemindSetting.fromCursor(cursor);
                if (setting != null) {
                    list.add(setting);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Whether a reminder with this on/off state is set for this minute ("HH:mm") on this week day
     * (Calendar.DAY_OF_WEEK, 1 = Sunday).
     */
    public synchronized boolean hasRemind(boolean remind, int weekDay, String time) {
        List<RemindSetting> list = query("network=? AND isremind=? AND remindTime=?",
                new String[] { AppSession.getNetwork(), remind ? "1" : "0", time });
        for (RemindSetting setting : list) {
            if (setting.isContainDay(weekDay)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first stored reminder with this on/off state that covers the week day, given as the
     * decimal Calendar.DAY_OF_WEEK ("1" = Sunday); null when there is none.
     */
    public synchronized RemindSetting findActiveRemind(boolean remind, String weekDay) {
        int day = Integer.parseInt(weekDay);
        List<RemindSetting> list = query("network=? AND isremind=?",
                new String[] { AppSession.getNetwork(), remind ? "1" : "0" });
        for (RemindSetting setting : list) {
            if (setting.isContainDay(day)) {
                return setting;
            }
        }
        return null;
    }
}
