/*
 * Caches each person's contact entries (text, type, value) in a table keyed by personId.
 * insertOrUpdate replaces a person's rows, and loadContactsByPersonId reads them back sorted by
 * type through cursor2contacts, which always closes the cursor it is given.
 */
package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornemex.eas.eclite.store.DbEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.ContactItem;

import java.util.LinkedList;
import java.util.List;

public class ContactTypeCacheItem extends DbEntity
{
	private static final long serialVersionUID = 1L;

	@Override
	public String getCreateSQL()
	{
		return "CREATE TABLE ContactTypeCacheItem(id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "personId VARCHAR NOT NULL,"
				+ "text VARCHAR," + "type INTEGER," + "value VARCHAR)";
	}

	@Override
	public String getPostCreatSQL() {
		// The index on personId serves the per-person delete and select used below.
		return "CREATE INDEX ContactTypeCacheItemPID ON ContactTypeCacheItem(personId);";
	}

	/**
	 * Consumes and closes the cursor. It returns null if any read fails, so callers must handle
	 * null as well as an empty list.
	 */
	private static List<ContactItem> cursor2contacts(Cursor cursor)
	{
		List<ContactItem> contacts = new LinkedList<ContactItem>();
		try
		{
			int count = cursor.getCount();
			cursor.moveToFirst();
			for (int i = 0; i < count; i++)
			{
				ContactItem contact = new ContactItem();
				contact.text = cursor.getString(cursor
						.getColumnIndex("text"));
				contact.type = cursor.getInt(cursor
						.getColumnIndex("type"));
				contact.value = cursor.getString(cursor
						.getColumnIndex("value"));
				contacts.add(contact);
				cursor.moveToNext();
			}
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
		finally
		{
			if ((cursor != null) && (!cursor.isClosed()))
			{
				cursor.close();
			}
		}
		return contacts;
	}

	public static void insertOrUpdate(String personId,
			List<ContactItem> contacts)
	{
		// A null or empty list returns early, leaving the person's stored rows untouched; to clear
		// a person you cannot pass an empty list.
		if (contacts != null && contacts.size() != 0)
		{
			// update, 先清除原有的
			StoreManager.getInstance().getWritableDatabase().delete(
					"ContactTypeCacheItem", "personId=?", new String[]{personId});

			// Duplicate items in the list become duplicate rows, because nothing here checks for
			// uniqueness.
			for (ContactItem contact : contacts)
			{
				ContentValues contentValues = new ContentValues();
				contentValues.put("personId", personId);
				contentValues.put("text", contact.text);
				contentValues.put("type", contact.type);
				contentValues.put("value", contact.value);
				StoreManager.getInstance().getWritableDatabase().insert("ContactTypeCacheItem",
						"", contentValues);
			}

		}
	}

	public static List<ContactItem> loadContactsByPersonId(String personId)
	{
		// The rows come back in ascending type order (for example types 2, 0, 1 are read as 0, 1,
		// 2), and the LinkedList keeps that order.
		Cursor cursor = StoreManager.getWritableDb().rawQuery(
				"SELECT * FROM ContactTypeCacheItem " + "where personId=? "
						+ "ORDER BY type asc",
				new String[]
				{ personId });

		return cursor2contacts(cursor);
	}

	public static final ContactTypeCacheItem DUMY = new ContactTypeCacheItem();
}
