package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;

import com.dornemex.eas.eclite.store.DbEntity;
import com.dornemex.eas.eclite.store.StoreManager;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 新同事缓存
 * 
 * Persons the contact sync reported as new coworkers, one row per personId.
 */
public class NewColleaguesCacheItem extends DbEntity {
	private static final long serialVersionUID = 1L;
	public static final NewColleaguesCacheItem DUMY = new NewColleaguesCacheItem();

	@Override
	public String getCreateSQL() {
		return "CREATE TABLE NewColleaguesCacheItem (_id INTEGER PRIMARY KEY AUTOINCREMENT, personId VARCHAR NOT NULL, updateTime VARCHAR)";
	}

	/**
	 * values holds personId and updateTime. The row of the person is updated, or inserted when
	 * there is none.
	 */
	public static void insertOrUpdate(ContentValues values) {
		SQLiteDatabase db = StoreManager.getInstance().getWritableDatabase();
		if (db.update("NewColleaguesCacheItem", values, "personId=?", new String[] { values.getAsString("personId") }) == 0) {
			db.insert("NewColleaguesCacheItem", null, values);
		}
	}
}
