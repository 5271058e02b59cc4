/*
 * Stores chat drafts as rows of sessionId, content and storeTime. insert adds a row and delMessage
 * removes every row for a session. getByDrafts loads all drafts into a map keyed by sessionId, and
 * getByDraftsBySessionId loads a single draft. sessionId is not unique in the table, so the
 * readers decide which row represents a session.
 */
package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornemex.eas.eclite.store.DbEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.DraftManager;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.util.HashMap;
import java.util.Map;

public class DraftCacheItem extends DbEntity {
    private static final long serialVersionUID = 1L;

    @Override
    public String getCreateSQL() {
        return "CREATE TABLE DraftCacheItem (id INTEGER PRIMARY KEY AUTOINCREMENT , sessionId VARCHAR NOT NULL , content VARCHAR , storeTime VARCHAR)";
    }

    /**
     * Always adds a new row, even if the session already has a draft. Callers that want one draft
     * per session need to call delMessage first.
     */
    public static void insert(DraftManager draft) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("sessionId", draft.sessionId);
        contentValues.put("content", draft.content);
        contentValues.put("storeTime", draft.storeTime);
        StoreManager.getInstance().getWritableDatabase().insert("DraftCacheItem", "", contentValues);
    }

    public static void delMessage(String sessionId) {
        StoreManager.getWritableDb().execSQL("DELETE FROM DraftCacheItem WHERE sessionId=?",
                new Object[]{sessionId});
    }

    public static Map<String, DraftManager> getByDrafts() {
        Cursor cursor = null;
        Map<String, DraftManager> map = new HashMap<String, DraftManager>();
        try {
            cursor = StoreManager.getInstance().getWritableDatabase().query(
                    "DraftCacheItem", null, null, null, null, null, null);
            cursor.moveToFirst();
            // When a session has several rows, map.put keeps whichever row the cursor yields last
            // for it.
            for (int i = 0; i < cursor.getCount(); i++) {
                DraftManager message = new DraftManager();
                // getColumnIndexOrThrow throws on a missing column; the catch then logs it and
                // returns the drafts mapped so far.
                message.sessionId = cursor.getString(cursor.getColumnIndexOrThrow("sessionId"));
                message.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
                message.storeTime = cursor.getString(cursor.getColumnIndexOrThrow("storeTime"));
                map.put(message.sessionId, message);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            DebugLog.verbose("DraftCacheItem", "getByDrafts:" + e.getMessage(), e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return map;
    }

    public static DraftManager getByDraftsBySessionId(String sessionId) {
        Cursor cursor = null;
        // The result is never null. When the session has no row, or the read fails, the returned
        // DraftManager is freshly constructed with none of its fields set from the table.
        DraftManager message = new DraftManager();
        try {
            cursor = StoreManager.getInstance().getWritableDatabase().query(
                    "DraftCacheItem", null, "sessionId=?", new String[]{sessionId}, null, null, null);
            cursor.moveToFirst();
            // Only the first matching row is read.
            if (cursor != null && cursor.getCount() > 0) {
                message.sessionId = cursor.getString(cursor.getColumnIndexOrThrow("sessionId"));
                message.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
                message.storeTime = cursor.getString(cursor.getColumnIndexOrThrow("storeTime"));
            }
        } catch (Exception e) {
            DebugLog.verbose("DraftCacheItem", "getByDrafts:" + e.getMessage(), e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return message;
    }

    public static final DraftCacheItem DUMY = new DraftCacheItem();
}
