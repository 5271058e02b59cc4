/*
 * Records, per person, whether an invite has been sent, using a table keyed by personId so there
 * is at most one row per person. insertOrUpdate writes the flag and isInvited reads it back.
 */
package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornemex.eas.eclite.store.DbEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.ui.util.DebugLog;

public class InviteCacheItem extends DbEntity
{
	private static final long serialVersionUID = 1L;

	@Override
	public String getCreateSQL()
	{
		return "CREATE TABLE InviteCacheItem (personId VARCHAR PRIMARY KEY  NOT NULL , hasInvited BOOL)";
	}

	private static String[] selectors = new String[]
	{ "personId", "hasInvited" };

	public static void insertOrUpdate(String personId, boolean hasInvited)
	{
		ContentValues value = new ContentValues();
		value.put("personId", personId);
		// The boolean is stored as 1 or 0, which isInvited compares against 1.
		value.put("hasInvited", hasInvited);

		// This is an upsert: the update reports how many rows matched, and a count of 0 means the
		// person has no row yet.
		int count = StoreManager.getInstance().getWritableDatabase().update("InviteCacheItem", value,
				"personId=?", new String[]
				{ personId });

		// no existing row for this person, so insert one
		if (count == 0)
		{
			value.put("personId", personId);
			StoreManager.getInstance().getWritableDatabase().insert("InviteCacheItem", "", value);
		}
	}

	/**
	 * Returns false when there is no row, when the cursor is null, or when the read throws; only a
	 * stored value of 1 gives true.
	 */
	public static boolean isInvited(String personId)
	{

		boolean hasInvited = false;
		Cursor cursor = null;
		try
		{
			cursor = StoreManager.getInstance().getWritableDatabase().query("InviteCacheItem", selectors,
					"personId=?", new String[]
					{ personId }, null, null, null);

			if (cursor == null)
			{

				return hasInvited;
			}

			cursor.moveToFirst();
			int count = cursor.getCount();
			if (count == 0)
			{

				return hasInvited;
			}
			hasInvited = cursor.getInt(cursor.getColumnIndex("hasInvited")) == 1 ? true : false;

		}
		catch (Exception e)
		{
			DebugLog.verbose("MsgCacheItem", e.getMessage(), e);
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}
		return hasInvited;
	}

	public static final InviteCacheItem DUMY = new InviteCacheItem();
}
