/*
 * Stores favourite contacts for the session network and a category. Each row holds the contact
 * JSON plus a one-character sort key taken from the pinyin of the name's first character.
 * replaceAll clears the scope and bulk-inserts the new list, but only for a non-empty list, so
 * null or empty input leaves the stored favourites unchanged. getFavorites reads them back.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.base2.sql.ColumnDef;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.Contact;
import com.melvenix.android.util.PinyinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import net.sqlcipher.database.SQLiteDatabase;

public class ColleagueFavDao extends BaseDao<Contact> {

	public final static class ColleagueFavTable implements TableColumns {
		public static final SqlTable table = new JsonCacheTable("colleague_fav").addColumn("sort", ColumnDef.ColumnType.TEXT);
	}
	
	public ColleagueFavDao(String category) {
		super(category);
	}
	
	// build a content value
	private ContentValues buildValues(Contact contact) {
		ContentValues cv = new ContentValues();
		cv.put("network", this.network);
		cv.put("category", this.mCategory);
		cv.put("json", contact.toJson());
		cv.put("id", contact.getId());

		// Converts only the first character of the name and uppercases it; an empty name makes
		// substring throw StringIndexOutOfBoundsException.
		String sortString = PinyinUtils.getPinyin(contact.name.substring(0, 1)).toUpperCase();
		Scanner sc = new Scanner(sortString);
		// The first letter A–Z of the trimmed first line is stored. Anything not starting with a
		// letter is stored as "#".
		String spell = sc.nextLine().trim();
		// Example: a pinyin of "ZHANG" stores "Z", while a result starting with a digit or symbol,
		// such as "1", stores "#".
		if (spell.matches("[A-Z].*")) {
			cv.put("sort", spell.substring(0, 1));
		} else {
			cv.put("sort", "#");
		}
		return cv;
	}

	public void replaceAll(List<Contact> contactList) {
		if (contactList != null && contactList.size() > 0) {
			// Clearing first makes the stored set exactly the given list rather than a merge with
			// earlier favourites.
			clearAll();
			saveColleagues(contactList);
		}
	}

	public void saveColleagues(List<Contact> contacts) {
		// 插入数据
		ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();

		for (Contact contact : contacts) {
			cvList.add(buildValues(contact));
		}

		bulkInsert("colleague_fav", cvList.toArray(new ContentValues[cvList.size()]));
	}

	// 返回收藏联系人的列表
	public List<Contact> getFavorites() {
		List<Contact> favList = new ArrayList<Contact>();
		// The sort column is not used for ordering here; rows come back in database order.
		Cursor cursor = query("colleague_fav", null, "network=? AND category=?", new String[] { network, mCategory }, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				favList.add(Contact.fromFavCursor(cursor));
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return favList;
	}

	// 清空当前网络和分类下的联系人表
	public int clearAll() {
		synchronized (DatabaseManager.lock) {

			SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
			// Returns the number of deleted favourites in this network and category.
			return db.delete("colleague_fav", "network=? AND category=?",
					new String[] { network, mCategory });
		}
	}

}
