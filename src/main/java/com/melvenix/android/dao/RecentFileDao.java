/*
 * Keeps a per-type list of recently used files in the myfile_recent table, scoped by network and
 * category and tagged with a myfile_type column. saveRecent hands a non-empty list to
 * insertNewRecent. insertNewRecent reads the stored rows for that type through findRecentByType
 * and bulk-inserts only the files whose ids are not there yet.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.base2.sql.ColumnDef;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.DocInfo;

import java.util.ArrayList;
import java.util.List;

public class RecentFileDao extends BaseDao<DocInfo> {

    public static final class RecentFileTable implements TableColumns {
        public static final SqlTable schema = new JsonCacheTable("myfile_recent")
                .addColumn("myfile_type", ColumnDef.ColumnType.TEXT);
    }

    public RecentFileDao(String tableName) {
        super(tableName);
    }

    private ContentValues toValues(DocInfo entity) {
        ContentValues cv = new ContentValues();
        cv.put("network", network);
        cv.put("category", mCategory);
        cv.put("json", entity.toJson());
        cv.put("id", entity.fileID);
        // myfile_type comes from the entity's filetype, not from the type argument. A doc whose
        // filetype differs from type is not found by a later findRecentByType(type), so a repeat
        // save inserts it again.
        cv.put("myfile_type", entity.filetype);
        return cv;
    }

    public void saveRecent(List<DocInfo> docs, String type) {
        if (docs != null && docs.size() > 0) {
            insertNewRecent(docs, type);
        }
    }

    public List<DocInfo> findRecentByType(String type) {
        List<DocInfo> list = new ArrayList<DocInfo>();
        Cursor cursor = query("myfile_recent", null,
                "network=? AND category=? AND myfile_type=?",
                new String[]{network, mCategory, type}, null);
        if (cursor != null)
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(DocInfo.fromRecentCursor(cursor));
                }
            }

        cursor.close();
        return list;
    }

    /**
     * Example: the stored ids for the type are a and b and docs holds b and c, so only c is
     * inserted. fileIds is not extended inside the loop, so two docs with the same new id in one
     * call are both inserted. When nothing is new, bulkInsert still receives an empty array.
     */
    public void insertNewRecent(List<DocInfo> docs, String type) {
        List<ContentValues> values = new ArrayList<ContentValues>();
        List<DocInfo> recentSelected = findRecentByType(type);
        List<String> fileIds = new ArrayList<String>();

        for (int i = 0; i < recentSelected.size(); i++) {
            String fileId = recentSelected.get(i).fileID;
            fileIds.add(fileId);
        }

        // Only files not yet stored for this type are inserted
        for (DocInfo doc : docs) {
            if (!fileIds.contains(doc.fileID))
                values.add(toValues(doc));
        }

        ContentValues[] array = values.toArray(new ContentValues[values.size()]);
        bulkInsert("myfile_recent", array);
    }
}
