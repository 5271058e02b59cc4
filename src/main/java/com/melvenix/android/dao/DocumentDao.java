/*
 * Keeps a local record of downloaded file attachments in the documents table. Each row holds one
 * file id, the attachment as JSON and the time it was saved. Reads and inserts go through
 * BaseDao's query and insert, named by table. Deletes use the shared helper database under
 * DatabaseManager.lock.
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

import java.util.ArrayList;
import java.util.List;

public class DocumentDao extends BaseDao<FileAttachment> {

    public static final class DocumentTable implements TableColumns {
        public static final SqlTable schema = new JsonCacheTable(
                "documents").addColumn("downloadTime",
                ColumnDef.ColumnType.TEXT);
    }

    public DocumentDao(String tableName) {
        super(tableName);
    }

    /**
     * downloadTime is the current time in milliseconds, written as text. findAll sorts on it as
     * text, which matches numeric order as long as every stamp has the same number of digits.
     * network and category are not set, so lookups rely on id alone.
     */
    private ContentValues toValues(FileAttachment entity) {
        long download_time = System.currentTimeMillis();
        ContentValues cv = new ContentValues();
        cv.put("json", entity.toJson());
        cv.put("id", entity.getFileId());
        cv.put("downloadTime", download_time + "");
        return cv;
    }

    /**
     * A file already stored under its id is left untouched, so it keeps its first downloadTime.
     */
    public void saveIfAbsent(FileAttachment file) {
        FileAttachment tmp = findByFileId(file.getFileId());
        if (tmp == null) {
            insert("documents", toValues(file));
        }
    }

    public FileAttachment findByFileId(String fileId) {
        FileAttachment file = null;
        Cursor cursor = query("documents", null, "id=?",
                new String[] { fileId }, null);
        if (cursor != null && cursor.moveToFirst()) {
            file = FileAttachment.fromDocumentCursor(cursor);
        }
        cursor.close();
        return file;
    }

    public int deleteByFileId(String fileId) {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            return db.delete("documents", "id=?",
                    new String[] { fileId });
        }
    }

    /**
     * Returns newest downloads first; an empty table gives an empty list.
     */
    public List<FileAttachment> findAll() {
        List<FileAttachment> list = new ArrayList<FileAttachment>();
        Cursor cursor = query("documents", null, null,
                null, "downloadTime DESC");

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(FileAttachment.fromDocumentCursor(cursor));
                }
            }
        }

        cursor.close();

        return list;
    }

}
