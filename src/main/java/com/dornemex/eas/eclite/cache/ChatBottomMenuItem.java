/*
 * Caches the chat bottom-menu entries in one SQLite table, one row per LightAppInfo with seven
 * text columns. Callers clear the table and then write items through insert or insert_.
 * getChatBottomMenu reads every row back, mapping each one through the private cursor mapper. The
 * public methods that touch the table, other than clear, swallow exceptions, so callers get a
 * partial or empty result instead of an error.
 */
package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornemex.eas.eclite.store.DbEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.LightAppInfo;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatBottomMenuItem extends DbEntity {
    private static final long serialVersionUID = 1L;

    /**
     * The instance-level insert writes nothing and returns false; rows are stored only through the
     * static insert methods.
     */
    public boolean insert() {
        return false;
    }

    public String getCreateSQL() {
        return "CREATE TABLE ChatBottomMenuItem (MenuPicUrl VARCHAR NOT NULL , MenuName VARCHAR , url VARCHAR, titleBarColor VARCHAR,procColor VARCHAR,title VARCHAR,appId VARCHAR)";
    }

    public static int clear() {
        // Passing null as the where clause removes every row in the table.
        return StoreManager.getInstance().getWritableDatabase().delete("ChatBottomMenuItem", null, null);
    }

    public static void insert(LightAppInfo bean) {
        try {
            ContentValues contentValues = new ContentValues();
            // Each getter result is passed through StringUtil.nullToEmpty before it is stored. A
            // null bean throws here, and the catch returns without writing a row.
            contentValues.put("MenuName", StringUtil.nullToEmpty(bean.getMenuName()));
            contentValues.put("MenuPicUrl", StringUtil.nullToEmpty(bean.getMenuPicUrl()));
            contentValues.put("url", StringUtil.nullToEmpty(bean.getUrl()));
            contentValues.put("titleBarColor", StringUtil.nullToEmpty(bean.getTitleBarColor()));
            contentValues.put("procColor", StringUtil.nullToEmpty(bean.getProcColor()));
            contentValues.put("title", StringUtil.nullToEmpty(bean.getLightAppTitle()));
            contentValues.put("appId", StringUtil.nullToEmpty(bean.getAppId()));
            StoreManager.getInstance().getWritableDatabase().insert("ChatBottomMenuItem", "", contentValues);
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * The raw cast is unchecked, so an element that is not a LightAppInfo throws
     * ClassCastException when the loop reaches it, after the earlier elements have already been
     * inserted.
     */
    public static void insert_(List<Object> lightAppInfo) {
        // the list is expected to hold only LightAppInfo entries
        for (LightAppInfo obj : (List<LightAppInfo>) (List) lightAppInfo) {
            ChatBottomMenuItem.insert(obj);
        }
    }


    private static LightAppInfo getChatBottomMenu(Cursor cursor) {
        // The seven column reads are positional constructor arguments, so their order must match
        // LightAppInfo's parameters.
        return new LightAppInfo(
                cursor.getString(cursor.getColumnIndex("MenuName")),
                cursor.getString(cursor.getColumnIndex("MenuPicUrl")),
                cursor.getString(cursor.getColumnIndex("url")),
                cursor.getString(cursor.getColumnIndex("titleBarColor")),
                cursor.getString(cursor.getColumnIndex("procColor")),
                cursor.getString(cursor.getColumnIndex("title")),
                cursor.getString(cursor.getColumnIndex("appId")));
    }

    public static List<LightAppInfo> getChatBottomMenu() {
        Cursor cursor = null;
        List<LightAppInfo> list = new ArrayList<LightAppInfo>();
        try {
            cursor = StoreManager.getInstance().getWritableDatabase().query("ChatBottomMenuItem", null, null, null, null, null, null);
            // On an empty table getCount is 0, so the loop never reads from the cursor.
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                LightAppInfo chatBottomMenu = getChatBottomMenu(cursor);
                list.add(chatBottomMenu);
                cursor.moveToNext();
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // If mapping fails partway, the rows read before the failure are still returned; if the
        // query itself fails, the list is empty but never null.
        return list;
    }


    public static final ChatBottomMenuItem DUMY = new ChatBottomMenuItem();

}
