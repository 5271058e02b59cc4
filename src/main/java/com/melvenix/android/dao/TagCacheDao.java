/*
 * Caches tag items in the "TagCacheItem" table, which TagCacheTable declares with columns for the
 * tag fields and media fields. Access goes through XTMelvenixProvider.TAG_URI and the inherited
 * provider helpers. Rows are scoped by category only and identified by tagId; saveAll tries an
 * update first and bulk inserts only items that are not stored yet. createCursorLoader shows one
 * row per tagId, and deleteMore trims rows by _id, reading ids through StoreManager's database
 * while holding DatabaseManager.lock.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.melvenix.android.base2.sql.ColumnDef.ColumnType;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.TagItem;
import com.dornemex.eas.eclite.cache.TagRingCacheItem;
import com.dornemex.eas.eclite.store.StoreManager;

import java.util.ArrayList;
import java.util.List;

public class TagCacheDao extends CategoryDao {

    public static final class TagCacheTable implements TableColumns {

        /**
         * type is NOT NULL DEFAULT 1, so an insert that leaves it out, as toContentValues does for
         * an item without media, stores 1.
         */
        public static final SqlTable table = new JsonCacheTable("TagCacheItem").addColumn("tagId",
                ColumnType.TEXT).addColumn("title", ColumnType.TEXT).addColumn("titleDesc", ColumnType.TEXT)
                .addColumn("headUrl", ColumnType.TEXT).addColumn("type", ColumnType.INTEGER, "NOT NULL DEFAULT 1")
                .addColumn("text", ColumnType.TEXT).addColumn("imgUrl", ColumnType.TEXT)
                .addColumn("icon", ColumnType.TEXT).addColumn("header", ColumnType.TEXT)
                .addColumn("uri", ColumnType.TEXT).addColumn("sendTime", ColumnType.TEXT)
                .addColumn("createTime", ColumnType.TEXT).addColumn("updateTime", ColumnType.TEXT)
                .addColumn("mediaJson", ColumnType.TEXT).addColumn("calendarId", ColumnType.TEXT);

    }

    public TagCacheDao(Context ctx, String category) {
        super(ctx, category);
    }

    private ContentValues toContentValues(TagItem item) {
        ContentValues values = new ContentValues();
        values.put("tagId", item.tagId);
        values.put("category", this.mCategory);
        values.put("title", item.title);
        values.put("titleDesc", item.titleDesc);
        values.put("headUrl", item.headUrl);
        // When media is null these keys are left out, so an update keeps the row's current media
        // columns and an insert falls back to column defaults.
        if (item.media != null) {
            values.put("type", item.media.type);
            values.put("text", item.media.text);
            values.put("imgUrl", item.media.imgUrl);
            values.put("icon", item.media.icon);
            values.put("header", item.media.header);
            values.put("uri", item.media.uri);
		}
        values.put("createTime", item.createTime);
        values.put("updateTime", item.updateTime);
        values.put("calendarId", item.calendarId);
        return values;
    }

    @Override
    protected Uri getUri() {
        return XTMelvenixProvider.TAG_URI;
    }

    public int updateTag(TagItem item) {
        // Returns the number of rows changed; saveAll treats 0 as meaning the tag is not cached
        // yet.
        return update(toContentValues(item), "category=? AND tagId=?", new String[]{this.mCategory, item.tagId});
    }

    public int deleteTag(TagItem item) {
        return delete("category=? AND tagId=? ", new String[]{this.mCategory, item.tagId});
    }

    public TagItem queryByTagId(String tagId) {
        TagItem item = null;
        // A null cursor or no matching row gives null; if several rows share the tagId, the first
        // row the query returns is read.
        Cursor cursor = query(null, "category=? AND tagId= ?", new String[]{this.mCategory, tagId}, null);
        if (cursor != null) {
        	if (cursor.moveToFirst()) {
                item = TagItem.fromCursor(cursor);
            }
		}
        if (cursor != null) {
			cursor.close();
		}
        return item;
    }
    

    @Override
    public int deleteMore(int limitCount) {
        int res = 0;
        // The query lists one _id per tagId in ascending order, up to limitCount groups. Only when
        // exactly limitCount groups come back is the last listed _id taken as a cutoff, and every
        // row in the category with a larger _id is deleted. Example: limitCount 2 with groups
        // listed as _id 1, 4, 6 gives cutoff 4 and deletes rows above 4; with fewer groups than
        // limitCount nothing is deleted.
        if (limitCount >= 1) {
            String mId = null;
            String strSQL = "select _id" + " from " + "TagCacheItem"
                    + " where category=? group by tagId order by _id asc limit " + limitCount;
            synchronized (DatabaseManager.lock) {
                Cursor cursor = StoreManager.getWritableDb().rawQuery(strSQL, new String[]{mCategory});
                if (cursor != null) {
                    if (cursor.getCount() == limitCount) {
                        if (cursor.moveToLast()) {
                            mId = cursor.getString(0);
                        }
                    }
                    cursor.close();
                }
                if (mId != null) {
                    res = delete("category=? AND _id>?", new String[]{mCategory, mId});
                }
            }
        }
        return res;
    }

    @Override
    public CursorLoader createCursorLoader() {
        // The subquery keeps only the smallest _id for each tagId, so repeated rows for one tag
        // appear once. Category is passed twice because it is used in both the outer and the inner
        // selection, and rows are sorted by the updateTime text descending.
        CursorLoader cursorLoader = new CursorLoader(getContext(), getUri(), null,
                "category=? AND _id in (select min(_id) from TagCacheItem where category=?  group by tagId)",
                new String[]{mCategory, mCategory}, "updateTime desc ");
        return cursorLoader;

    }

    @Override
    public void saveAll(List objlist) {
		List<TagItem> list = (List<TagItem>)objlist;
        ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
        for (TagItem tagItem : list) {
            // calendarId is filled in before toContentValues runs, so both the update and the
            // insert values include it.
            tagItem.calendarId=TagRingCacheItem.getCalendarIdByTagId(tagItem.tagId);
            ContentValues values = toContentValues(tagItem);
            // A tag already stored under this category and tagId is updated and left out of the
            // insert batch; only items that match no row reach bulkInsert.
            if (updateTag(tagItem) == 0) {
                cvList.add(values);
            }
        }
        ContentValues[] contentValuesArray = new ContentValues[cvList.size()];
        contentValuesArray = cvList.toArray(contentValuesArray);
        bulkInsert(contentValuesArray);

    }

    @Override
    public int deleteAll() {
        int ret = 0;
        synchronized (DatabaseManager.lock) {
            // The delete runs while holding DatabaseManager.lock and removes every row of this
            // category, whatever its tagId.
            ret = delete("category=? ", new String[]{mCategory});
        }
        return ret;
    }

    @Override
    public int updateItem(Object obj) {
        return updateTag((TagItem) obj);
    }


    @Override
    public int deleteItem(Object obj) {
        return deleteTag((TagItem) obj);
    }

}
