/*
 * Records file attachments per network and category, keyed by file id plus the timeline id they
 * belong to, with the real file name, a source value and the time the row was written.
 * saveAttachment first looks the pair up with getAttachment and inserts only when no row exists.
 * Repeat saves therefore neither duplicate nor refresh a row. updateRealName and update change one
 * column on every row of a file id, whatever its timeline, and clearAll removes the whole network
 * and category scope.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.base2.sql.ColumnDef;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.FileAttachment;

import net.sqlcipher.database.SQLiteDatabase;

public class AttachmentDao extends BaseDao<FileAttachment> {

    public final static class AttachmentTable implements TableColumns {
        /**
         * Adds four TEXT columns for attachments; downloadTime is kept as text, not as a number.
         */
        public static final SqlTable table = new JsonCacheTable("attachments").addColumn("timelineId", ColumnDef.ColumnType.TEXT).addColumn("realName", ColumnDef.ColumnType.TEXT).addColumn("comeFrom", ColumnDef.ColumnType.TEXT)
                .addColumn("downloadTime", ColumnDef.ColumnType.TEXT);
    }

    public AttachmentDao(String category) {
        super(category);
    }

    private ContentValues buildValues(FileAttachment attachment, String timelineId, String realName, String comefrom) {
        // Taken when the row is built, so downloadTime is the insert time in epoch milliseconds,
        // written as its decimal string.
        long curTime = System.currentTimeMillis();
        ContentValues cv = new ContentValues();
        cv.put("network", this.network);
        cv.put("category", this.mCategory);
        cv.put("json", attachment.toJson());
        cv.put("id", attachment.getFileId());
        cv.put("timelineId", timelineId);
        cv.put("realName", realName);
        cv.put("comeFrom", comefrom);
        cv.put("downloadTime", curTime + "");
        return cv;
    }

    public FileAttachment getAttachment(String fileId, String timelineId) {
        FileAttachment result = null;
        Cursor cursor = query("attachments", null, "network=? AND category=? AND id=? AND timelineId=?",
                new String[]{this.network, this.mCategory, fileId, timelineId}, null);
        // Only the first matching row is used; null is returned when nothing matches.
        if (cursor != null && cursor.moveToFirst())
            result = FileAttachment.fromAttachmentCursor(cursor);
        cursor.close();
        return result;
    }

    public void updateRealName(String fileId, String realName) {
        ContentValues cv = new ContentValues();
        cv.put("realName", realName);
        // Matches on file id alone, so every timeline's row for that file gets the new name.
        update("attachments", cv, "network=? AND category=? AND id=?", new String[]{this.network, this.mCategory, fileId});
    }

    /**
     * Like updateRealName, this sets the source of every cached row for this file in this network
     * and category.
     */
    public void update(String fileId, String comeFrom) {
        ContentValues cv = new ContentValues();
        cv.put("comeFrom", comeFrom);
        update("attachments", cv, "network=? AND category=? AND id=?", new String[]{this.network, this.mCategory, fileId});
    }

    public void saveAttachment(FileAttachment attachment, String timelineId, String realName, String cameFrom) {
        // An existing row for this file and timeline is kept as it is, including its realName,
        // comeFrom and downloadTime.
        if (getAttachment(attachment.getFileId(), timelineId) == null) {
            synchronized (DatabaseManager.lock) {
                SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
                // Writes directly instead of through BaseDao.insert, so a failed insert raises no
                // SQLException here.
                db.insert("attachments", null, buildValues(attachment, timelineId, realName, cameFrom));
            }
        }
    }

    public int clearAll() {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();

            // Returns the number of rows deleted for this network and category.
            return db.delete("attachments", "network=? AND category=?", new String[]{this.network, this.mCategory});
        }
    }
}
