/*
 * Stores and reads offline sign-ins scoped to this DAO's network and category. Inserts write both
 * columns from the fields BaseDao holds, and every delete and lookup filters on them. Writes hold
 * DatabaseManager.lock around the writable database, while lookups go through BaseDao.query.
 * getByDate matches saveDate as exact text, so a row is found only when its saveDate was written
 * in the pattern DateUtils2.dateFormat produces.
 */
package com.zenleMex.checkin.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.dao.BaseDao;
import com.melvenix.android.dao.DatabaseManager;
import com.melvenix.android.model.SignInInfo;
import com.dornemex.eas.eclite.ui.util.DateUtils2;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Sign-ins made without a connection, waiting to be sent again. They live in the "signsoffline"
 * table of weibo.db (created by com.melvenix.android.dao.SignOfflineDao.SignOfflineTable), one
 * row per sign with its saveDate ("yyyy-MM-dd").
 */
public class OfflineSignDao extends BaseDao<SignInInfo> {

    public OfflineSignDao(String category) {
        super(category);
    }

    /**
     * Network and category come from this DAO, not from info, so only a DAO with the same pair
     * finds the row again.
     */
    private ContentValues toValues(SignInInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", info.id);
        values.put("network", network);
        values.put("category", mCategory);
        values.put("json", info.toJson());
        // Stored as given; a null or differently formatted saveDate never matches in getByDate.
        values.put("saveDate", info.saveDate);
        return values;
    }

    public void insertSignInfo(SignInInfo info) {
        // A null sign is dropped without an error.
        if (info == null) {
            return;
        }
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            db.insert("signsoffline", null, toValues(info));
        }
    }

    /**
     * Returns the number of rows removed, 0 when none matched.
     */
    public int deleteById(String id) {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            return db.delete("signsoffline", "network=? AND category=? AND id=?",
                    new String[] { network, mCategory, id });
        }
    }

    public SignInInfo findById(String id) {
        SignInInfo info = null;
        // With several rows for one id, only the first row returned is read; with none, null is
        // returned.
        Cursor cursor = query("signsoffline", null, "network=? AND category=? AND id=?",
                new String[] { network, mCategory, id }, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                info = SignInInfo.fromCursor(cursor);
            }
            cursor.close();
        }
        return info;
    }

    /**
     * The signs saved on the calendar day of date, oldest first. Never null.
     */
    public List<SignInInfo> getByDate(Date date) {
        String day = DateUtils2.formatDate(date, DateUtils2.dateFormat);
        List<SignInInfo> list = new ArrayList<SignInInfo>();
        Cursor cursor = query("signsoffline", null, "network=? AND category=? AND saveDate=?",
                new String[] { network, mCategory, day }, "_id ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SignInInfo info = SignInInfo.fromCursor(cursor);
                // Rows that fromCursor cannot read are skipped, so the list holds no nulls.
                if (info != null) {
                    list.add(info);
                }
            }
            cursor.close();
        }
        return list;
    }
}
