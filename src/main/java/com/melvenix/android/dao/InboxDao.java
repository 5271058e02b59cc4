/*
 * Caches chat sessions in the inbox table through the content provider behind INBOX_URI. Each row
 * is tagged with the current network and with the ReplyType category given at construction. Reads
 * use the CursorLoader from createLoader, filtered to that network and category with the newest
 * update_time first. Writes go through ProviderDao's update and bulkInsert, except deleteAll,
 * which deletes straight from the helper database under DatabaseManager.lock.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.melvenix.android.base2.ReplyType;
import com.melvenix.android.base2.sql.ColumnDef;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.ChatSession;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class InboxDao extends ProviderDao {

    /**
     * Its toString value fills the category column. A null category makes toValues, createLoader
     * and deleteAll throw NullPointerException.
     */
    private ReplyType category;

    public InboxDao(Context c, ReplyType category) {
        super(c);
        this.category = category;
    }

    public static final class InboxTable implements TableColumns {

        public static final SqlTable schema = new JsonCacheTable(
                "inbox").addColumn(
                "update_time", ColumnDef.ColumnType.INTEGER);
    }

    private ContentValues toValues(ChatSession entity) {
        ContentValues cv = new ContentValues();
        cv.put("id", entity.getId());
        cv.put("network", network);
        cv.put("category", category.toString());
        cv.put("json", entity.toJson());
        // Stored as epoch milliseconds, so ordering by update_time DESC puts the newest session
        // first.
        cv.put("update_time", entity.getUpdateTime().getTime());
        return cv;
    }

    public CursorLoader createLoader() {
        return new CursorLoader(getContext(), getUri(), null,
                "network=? AND category=?", new String[] { network,
                String.valueOf(category.toString()) }, "update_time DESC");
    }

    @Override
    protected Uri getUri() {
        return MelvenixProvider.INBOX_URI;
    }

    /**
     * Matches rows by id alone, not by network or category, so a session id shared across
     * categories updates every one of those rows.
     */
    public void save(ChatSession chat) {
        update(toValues(chat), "id=?",
                new String[] { chat.getId() });
    }

    public void insertAll(List<ChatSession> list) {
        List<ContentValues> values = new ArrayList<ContentValues>();
        for (ChatSession item : list) {
            values.add(toValues(item));
        }
        ContentValues[] array = values.toArray(new ContentValues[values.size()]);
        bulkInsert(array);
    }

    /**
     * Same as insertAll.
     */
    public void saveAll(List<ChatSession> list) {
        insertAll(list);
    }

    public int deleteAll() {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            return db.delete("inbox", "network=? AND category=?",
                    new String[] { network, String.valueOf(category.toString()) });
        }
    }

}
