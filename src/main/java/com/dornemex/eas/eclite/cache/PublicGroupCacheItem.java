/*
 * Caches public-account conversation groups in the PublicGroupCacheItem table, keyed by groupId
 * and listed per publicId. insertOrUpdate writes the group row, then hands the last message to
 * MsgCacheItem, the member list to ParticipantCacheItem and, optionally, the members to
 * PersonCacheItem. loadGroup and loadGroups rebuild GroupInfo objects through cursor2groups and
 * reattach messages and members from those other caches. The smaller helpers read or patch single
 * columns such as lastUpdateTime and unreadCount for one groupId. None of these writes uses a
 * transaction, so a failure partway leaves the earlier writes in place.
 */
package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornemex.eas.eclite.store.DbEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 公共号会话缓存
 * 
 */
public class PublicGroupCacheItem extends DbEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * Shared instance that stands for the table when a DbEntity is needed rather than a row.
	 */
	public static final PublicGroupCacheItem DUMY = new PublicGroupCacheItem();

	@Override
	public String getCreateSQL() {
		// This class neither writes nor reads many of these columns, such as draftContent or the
		// mCall fields. cursor2groups maps only a subset of them.
		String sql = "CREATE TABLE PublicGroupCacheItem" + " (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "groupId VARCHAR NOT NULL ,"
				+ "publicId VARCHAR," + "groupType INTEGER NOT NULL  DEFAULT 1, " + "groupName VARCHAR, " + "headerUrl VARCHAR, "
				+ "unreadCount INTEGER NOT NULL  DEFAULT 0, " + "unreadVdCount INTEGER NOT NULL  DEFAULT 0, "
				+ "status INTEGER NOT NULL  DEFAULT 0, " + "lastMsgId VARCHAR," + "lastMsgContent VARCHAR,"
				+ "lastMsgSendTime VARCHAR," + "lastUpdateTime VARCHAR," + "tag VARCHAR," + "manager INTEGER NOT NULL  DEFAULT 0,"
				+ "subTag VARCHAR," + "fold INTEGER NOT NULL  DEFAULT 0, " + "menu VARCHAR," + "delFlag VARCHAR DEFAULT 0, "
				+ "paticipantCache VARCHAR," + "lastChangedTime VARCHAR, " + "draftContent VARCHAR, " + "notifyDesc VARCHAR, "
				+ "mCallOrganizer VARCHAR, " + "channelId INTEGER, " + "mcallCreator VARCHAR, " + "micDisable INTEGER NOT NULL DEFAULT 0, " + "mCallStartTime INTEGER DEFAULT 0, " + "mCallStatus INTEGER DEFAULT 0, "
				+ "notifyType INTEGER, " + "mentionUnreadCount INTEGER, " + "stickFlag INTEGER DEFAULT 0, "
				+ "managerIds VARCHAR, " + "partnerType INTEGER DEFAULT 0, "
				+ "current3gol VARCHAR)";
		return sql;
	}

	@Override
	public String getPostCreatSQL() {
		// The index is on publicId, then lastMsgSendTime descending, which matches the filter and
		// ORDER BY of loadGroups.
		String sql = "CREATE INDEX PublicGroupCacheItemPID ON PublicGroupCacheItem(publicId, lastMsgSendTime desc);";
		return sql;
	}
	/**
	 * Upserts by groupId: it updates first, and only when that matched no row does it add groupId
	 * and insert. Columns not in ccv keep their stored values on update and take table defaults on
	 * insert.
	 */
	public static void insertOrUpdate(String publicId, GroupInfo info, boolean updateUnCachePerson) {
		ContentValues ccv = new ContentValues();
		ccv.put("publicId", publicId);
		ccv.put("groupName", info.groupName);
		ccv.put("current3gol", info.current3gol);
		ccv.put("unreadCount", info.unreadCount);
		ccv.put("groupType", info.groupType);
		ccv.put("status", info.status);
		// Without a last message, lastMsgId is cleared to empty, which loadGroup and loadGroups
		// treat as blank and skip.
		if (info.lastMsg != null) {
			ccv.put("lastMsgId", info.lastMsg.msgId);
		} else {
			ccv.put("lastMsgId", "");
		}
		ccv.put("groupType", info.groupType);
		// lastMsgSendTime is only written when there is a message. An update without one keeps the
		// old send time, and with it the group's place in the loadGroups ordering.
		if (info.lastMsg != null)
			ccv.put("lastMsgSendTime", info.lastMsg.sendTime);

		int count = StoreManager.getInstance().getWritableDatabase().update(PublicGroupCacheItem.class.getSimpleName(), ccv, "groupId=?", new String[] { info.groupId });
		if (count == 0) {
			ccv.put("groupId", info.groupId);
			StoreManager.getInstance().getWritableDatabase().insert(PublicGroupCacheItem.class.getSimpleName(), "", ccv);
		}
		if (info.lastMsg != null) {
			com.dornemex.eas.eclite.cache.MsgCacheItem.insertOrUpdate(info.groupId, info.lastMsg);
		}

		// Participants are stored on every call, but the person records themselves only when
		// updateUnCachePerson is true.
		ParticipantCacheItem.updateGroupParticipant(info.groupId, info.paticipant);
		if (updateUnCachePerson)
			com.dornemex.eas.eclite.cache.PersonCacheItem.insertOrUpdate(info.paticipant);
	}


	/**
	 * Loads one group by groupId with its last message and participants, or returns null when no
	 * row exists. cursor2groups closes the cursor itself.
	 */
	public static GroupInfo loadGroup(String groupId) {
		Cursor cursor = StoreManager.getWritableDb().rawQuery("SELECT * FROM PublicGroupCacheItem WHERE groupId=?", new String[] {
			groupId
		});
		List<GroupInfo> groups = PublicGroupCacheItem.cursor2groups(cursor);
		GroupInfo group = null;
		if (!groups.isEmpty()) {
			group = groups.get(0);
			// A blank lastMsgId means no message is linked, so lastMsg stays unset.
			if (!StringUtil.isBlank(group.lastMsgId))
				group.lastMsg = MsgCacheItem.loadMsg(group.lastMsgId);

			group.paticipant = GroupCacheItem.loadPaticipant(group.groupId);

		}
		return group;
	}

	/**
	 * Loads all groups of publicId, newest last message first, with batched lookups rather than
	 * per-group queries. There is one lookup for the participant ids of all groups, one for all
	 * last messages and one for all distinct participants.
	 */
	public static List<GroupInfo> loadGroups(String publicId) {
		long start = System.currentTimeMillis();

		List<GroupInfo> groupList = new LinkedList<GroupInfo>();

		Cursor cursor = StoreManager.getWritableDb().rawQuery("SELECT * FROM PublicGroupCacheItem where publicId=? ORDER BY lastMsgSendTime DESC",
						new String[] { publicId });
		List<GroupInfo> groups = PublicGroupCacheItem.cursor2groups(cursor);

		List<String> ids = new LinkedList<String>();
		List<String> groupIds = new LinkedList<String>();

		for (GroupInfo g : groups) {
			if (!StringUtil.isBlank(g.lastMsgId)) {
				ids.add(g.lastMsgId);
			}
			groupIds.add(g.groupId);
		}
		Map<String, List<String>> paticipants = GroupCacheItem.loadPaticipantIds(groupIds);

		// The set drops ids shared by several groups, so each person is loaded once. For example,
		// groups with members {a,b} and {b,c} load a, b and c.
		Set<String> idSets = new HashSet<String>();

		for (List<String> idList : paticipants.values()) {
			idSets.addAll(idList);
		}

		Map<String, ChatMessage2> msgs = MsgCacheItem.loadMsg(ids);
		Map<String, PersonDetail> persons = GroupCacheItem.loadPaticipant(idSets);

		for (GroupInfo group : groups) {
			if (!StringUtil.isBlank(group.lastMsgId)) {
				group.lastMsg = msgs.get(group.lastMsgId);
			}
			List<PersonDetail> paticipantList = new LinkedList<PersonDetail>();
			List<String>ps = paticipants.get(group.groupId);
			
			// Ids with no cached person are logged and left out, so a group's participant list can
			// be shorter than its id list.
			for (String id : ps) {

				PersonDetail p = persons.get(id);
				if (p != null) {
					paticipantList.add(p);
				} else
					DebugLog.debug("Group loadPersonDetail", id + " not exists!");

			}
			group.paticipant = paticipantList;
			

		}

		DebugLog.debug("Group loadGroups", "size:" + groups.size() + "   cost:" + (System.currentTimeMillis() - start));

		return groups;
	}
	/**
	 * Returns lastUpdateTime only when exactly one row has this groupId. Zero rows, several rows
	 * or an error all give the empty string.
	 */
	public static String getUpdateLastUpdateTime(String groupId){
		Cursor cursor = null;
		try {
			
			String lastUpateTime = "";
			cursor = StoreManager
			.getInstance()
			.getWritableDatabase()
			.query(PublicGroupCacheItem.class.getSimpleName(), new String[]{"lastUpdateTime"},
							"groupId=?", new String[] { groupId }, null, null,
							null);
			cursor.moveToFirst();
			if(cursor.getCount()==1)
				lastUpateTime = cursor.getString(cursor.getColumnIndex("lastUpdateTime"));
			
			return lastUpateTime;
			
		} catch (Exception e) {
			DebugLog.verbose("PublicGroupCacheItem", e.getMessage(), e);

		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		
		return "";
	}

	/**
	 * Patches an existing row only; for an unknown groupId nothing is stored.
	 */
	public static void updateLastUpdateTime(String groupId, String lastUpdateTime){
		ContentValues ccv = new ContentValues();
		ccv.put("lastUpdateTime", lastUpdateTime);
		StoreManager.getInstance().getWritableDatabase().update(PublicGroupCacheItem.class.getSimpleName(), ccv, "groupId=?", new String[] { groupId });
	}


	

	/**
	 * Reads getCount rows from the first position and maps only the columns GroupInfo needs here.
	 * It closes the cursor in the finally, so callers must not use it afterwards. Any read error
	 * prints the stack trace and returns null instead of a partial list.
	 */
	private static List<GroupInfo> cursor2groups(Cursor cursor) {
		List<GroupInfo> groups = new LinkedList<GroupInfo>();
		try {
			
			int count = cursor.getCount();
			cursor.moveToFirst();
			for (int i = 0; i < count; i++) {
				GroupInfo info = new GroupInfo();
				info.groupId = cursor.getString(cursor.getColumnIndex("groupId"));
				info.publicId = cursor.getString(cursor.getColumnIndex("publicId"));
				info.groupType = cursor.getInt(cursor.getColumnIndex("groupType"));
				info.groupName = cursor.getString(cursor.getColumnIndex("groupName"));
				info.status = cursor.getInt(cursor.getColumnIndex("status"));
				info.unreadCount = cursor.getInt(cursor.getColumnIndex("unreadCount"));
				info.lastMsgSendTime = cursor.getString(cursor.getColumnIndex("lastMsgSendTime"));
				info.current3gol = cursor.getString(cursor.getColumnIndex("current3gol"));
				info.lastMsgId = cursor.getString(cursor.getColumnIndex("lastMsgId"));
				info.managerIds = cursor.getString(cursor.getColumnIndex("managerIds"));
				info.partnerType = cursor.getInt(cursor.getColumnIndex("partnerType"));
				groups.add(info);
				cursor.moveToNext();
			}

			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return groups;
	}
	


	/**
	 * Removes the group row and its participant rows; cached messages and person rows are kept.
	 */
	public static void deleteGroup(String groupId) {
		StoreManager.getWritableDb().execSQL("DELETE FROM " + PublicGroupCacheItem.class.getSimpleName() + " WHERE groupId=?", new Object[] { groupId });
		StoreManager.getWritableDb().execSQL("DELETE FROM " + ParticipantCacheItem.class.getSimpleName() + " WHERE groupId=?", new Object[] { groupId });
	}

	/**
	 * Unlike getUpdateLastUpdateTime, this returns null when no row matches or on error, and it
	 * takes the first row even if several match.
	 */
	public static String getGroupLastUpdateTime(String groupId) {
		Cursor result = null;
		String lastUpdateTime = null;
		try {
			result = StoreManager.getWritableDb().rawQuery("SELECT lastUpdateTime FROM PublicGroupCacheItem WHERE groupId=?", new String[] { groupId });
			boolean next = result.moveToFirst();
			if (next) {
				lastUpdateTime = result.getString(result.getColumnIndex("lastUpdateTime"));
			}
		} catch (Exception e) {
		} finally {
			if (result != null && !result.isClosed())
				result.close();
		}
		return lastUpdateTime;
	}

	/**
	 * Builds the SET list so that only non-blank optional fields are updated. For example,
	 * lastMsgId "m1" with a blank send time gives "unreadCount=?,lastMsgId=?" with params
	 * [unreadCount, "m1", groupId].
	 */
	public static void updateGroupUnreadCount(String groupId, int unreadCount, String lastMsgId, String lastMsgSendTime) {
		String sql = "unreadCount=?";
		List<Object> params = new ArrayList<Object>();
		params.add(unreadCount);
		if(!StringUtil.isBlank(lastMsgId)){
			sql += ",lastMsgId=?";
			params.add(lastMsgId);
		}
		if(!StringUtil.isBlank(lastMsgSendTime)){
			sql += ",lastMsgSendTime=?";
			params.add(lastMsgSendTime);
		}
		// groupId is added last because its placeholder sits in the WHERE clause, after all SET
		// placeholders.
		params.add(groupId);
		StoreManager.getWritableDb().execSQL("UPDATE " + PublicGroupCacheItem.class.getSimpleName() + " SET " + sql + " WHERE groupId=?",
				params.toArray(new Object[params.size()]));
	}

	/**
	 * Counts groups with unread messages, leaving out the one whose groupId equals account. It
	 * returns 0 on error.
	 */
	public static int getUnreadGroupCount(String account) {
		Cursor cursor = null;
		int count = 0;
		try {
			cursor = StoreManager.getWritableDb().rawQuery("SELECT count(1) c FROM " + PublicGroupCacheItem.class.getSimpleName() + " WHERE unreadCount>0 and groupId<>?", new String[] { account });
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				count = cursor.getInt(cursor.getColumnIndex("c"));
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose("PublicGroupCacheItem", "groupid:" + account, e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return count;
	}
	
}
