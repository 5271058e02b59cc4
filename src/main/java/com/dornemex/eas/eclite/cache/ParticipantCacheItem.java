package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;

import com.dornemex.eas.eclite.store.DbEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 群组成员缓存
 * 
 * One row per member of a group (groupId, personId); the person itself is in PersonCacheItem.
 */
public class ParticipantCacheItem extends DbEntity {
	private static final long serialVersionUID = 1L;
	public static final ParticipantCacheItem DUMY = new ParticipantCacheItem();

	@Override
	public String getCreateSQL() {
		return "CREATE TABLE ParticipantCacheItem (_id INTEGER PRIMARY KEY AUTOINCREMENT, groupId VARCHAR NOT NULL, personId VARCHAR NOT NULL)";
	}

	@Override
	public String getPostCreatSQL() {
		return "CREATE INDEX ParticipantCacheItemGID ON ParticipantCacheItem(groupId);";
	}

	/**
	 * Replaces the stored members of the group with the given ones, in one transaction. A null
	 * list leaves the stored members unchanged.
	 */
	public static void updateGroupParticipant(String groupId, List<PersonDetail> participants) {
		if (groupId == null || participants == null) {
			return;
		}
		SQLiteDatabase db = StoreManager.getInstance().getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete("ParticipantCacheItem", "groupId=?", new String[] { groupId });
			for (PersonDetail person : participants) {
				if (person == null || person.id == null) {
					continue;
				}
				ContentValues values = new ContentValues();
				values.put("groupId", groupId);
				values.put("personId", person.id);
				db.insert("ParticipantCacheItem", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
