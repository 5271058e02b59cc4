/*
 * Caches the list of networks in the networks table as JSON rows under this DAO's category.
 * insertAll writes the whole list through BaseDao's bulkInsert. deleteAll clears the category
 * directly under DatabaseManager.lock.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;

import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.Network;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class NetworkDao extends BaseDao<Network> {

    public static final class NetworkTable implements TableColumns {
        public static final SqlTable schema = new JsonCacheTable(
                "networks");
    }

    public NetworkDao(String category) {
        super(category);
    }

    private ContentValues toValues(Network entity) {
        ContentValues cv = new ContentValues();
        cv.put("id", entity.getId());
        // The network column holds the entity's own sub_domain_name, not the DAO's current
        // network, so each row is labelled with the network it describes.
        cv.put("network", entity.sub_domain_name);
        cv.put("category", mCategory);
        cv.put("json", entity.toJson());
        return cv;
    }

    public void insertAll(List<Network> list) {
        List<ContentValues> values = new ArrayList<ContentValues>();
        for (Network item : list) {
            values.add(toValues(item));
        }
        ContentValues[] array = values.toArray(new ContentValues[values.size()]);
        bulkInsert("networks", array);
    }

    /**
     * Filters by category only, so it removes that category's rows for every network.
     */
    public int deleteAll() {
        synchronized (DatabaseManager.lock) {
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            return db.delete("networks", "category=?",
                    new String[] { mCategory });
        }
    }

}
