/*
 * Stores chat groups in the GroupCacheItem table and reads them back with their members.
 * insertOrUpdate updates the row by groupId and inserts only when nothing matched, then hands the
 * last message to MsgCacheItem, the members to ParticipantCacheItem and the group to GroupInfo's
 * cache. Reads turn rows into GroupInfo through cursor2groups and attach members from
 * ParticipantCacheItem, which pairs groupId with personId, joined to PersonCacheItem. loadGroups
 * does this in three steps (groups, member ids of all groups, each distinct person once), with at
 * most 50 ids per query. The update methods change a few columns of existing rows and never
 * insert.
 */
package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornemex.eas.eclite.store.DbEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 会话缓存
 * 
 * One row per group (chat session). groupType 1 is a single chat, 2 a group chat; the members
 * are kept in ParticipantCacheItem and the messages in MsgCacheItem.
 */
public class GroupCacheItem extends DbEntity {
	private static final long serialVersionUID = 1L;
	public static final GroupCacheItem DUMY = new GroupCacheItem();

	@Override
	public String getCreateSQL() {
		// groupId is indexed but not unique, so one row per group rests on insertOrUpdate updating
		// before it inserts. The column names here must match the ContentValues keys used below,
		// and delFlag is text, which is why loadGroups compares it with '0'.
		String sql = "CREATE TABLE GroupCacheItem" + " (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "groupId VARCHAR NOT NULL ,"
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
		// Every lookup and update below filters on groupId=? and uses this index.
		return "CREATE INDEX GroupCacheItemGID ON GroupCacheItem(groupId);";
	}

	/**
	 * Updates the row of the group and inserts one when nothing matched. With updateLastMsg the
	 * last message is written too, and stored in MsgCacheItem. Members go to ParticipantCacheItem.
	 */
	public static void insertOrUpdate(GroupInfo info, boolean updateLastMsg) {
		// groupId is left out of these values so the update does not rewrite the key; it is added
		// only before the insert.
		ContentValues ccv = new ContentValues();
		ccv.put("publicId", info.publicId);
		ccv.put("groupName", info.groupName);
		ccv.put("headerUrl", info.headerUrl);
		ccv.put("current3gol", info.current3gol);
		ccv.put("unreadCount", info.unreadCount);
		ccv.put("groupType", info.groupType);
		ccv.put("status", info.status);
		// Stores '' instead of NULL, so getUnreadGroupCount's tag=? filter can match these rows by
		// value.
		ccv.put("tag", StringUtil.nullToEmpty(info.tag));
		ccv.put("subTag", StringUtil.nullToEmpty(info.subTag));
		ccv.put("fold", info.fold);
		ccv.put("manager", info.manager);
		ccv.put("menu", info.menuStr);
		ccv.put("delFlag", info.delFlag);
		ccv.put("notifyDesc", info.notifyDesc);
		ccv.put("notifyType", info.notifyType);
		ccv.put("stickFlag", info.stickFlag);
		ccv.put("managerIds", info.managerIds);
		ccv.put("partnerType", info.partnerType);
		ccv.put("mCallOrganizer", info.mCallOrganizer);
		ccv.put("channelId", info.channelId);
		ccv.put("mcallCreator", info.mcallCreator);
		ccv.put("micDisable", info.micDisable);
		ccv.put("mCallStartTime", info.mCallStartTime);
		ccv.put("mCallStatus", info.mCallStatus);
		// With no members the column is left out: an update keeps the old photos and an insert
		// leaves the column NULL.
		if (info.paticipant != null && !info.paticipant.isEmpty()) {
			// Up to four member photos, joined by ",,," as GroupInfo.fromCursor splits them.
			StringBuilder urls = new StringBuilder();
			// Example: six members with photos a, b, null, d, e, f give "a,,,b,,,,,,d", because a
			// null photo becomes an empty segment and only the first four are kept.
			int count = Math.min(4, info.paticipant.size());
			for (int i = 0; i < count; i++) {
				if (i > 0) {
					urls.append(",,,");
				}
				urls.append(StringUtil.nullToEmpty(info.paticipant.get(i).photoUrl));
			}
			ccv.put("paticipantCache", urls.toString());
		}
		// Without updateLastMsg the stored last message stays as it was; lastChangedTime takes the
		// same send time.
		if (updateLastMsg && info.lastMsg != null) {
			ccv.put("lastMsgId", info.lastMsg.msgId);
			ccv.put("lastMsgContent", info.lastMsg.content);
			ccv.put("lastMsgSendTime", info.lastMsg.sendTime);
			ccv.put("lastChangedTime", info.lastMsg.sendTime);
		}

		// update returns the number of rows it changed, which can be more than one because groupId
		// is not unique; 0 means the group has no row yet.
		int count = StoreManager.getInstance().getWritableDatabase().update("GroupCacheItem", ccv, "groupId=?", new String[] { info.groupId });
		if (count == 0) {
			ccv.put("groupId", info.groupId);
			StoreManager.getInstance().getWritableDatabase().insert("GroupCacheItem", "", ccv);
		}
		if (updateLastMsg && info.lastMsg != null) {
			// Runs after the group row is written, and passes groupId explicitly so the stored
			// message belongs to this group even if lastMsg carries another.
			MsgCacheItem.insertOrUpdate(info.groupId, info.lastMsg);
		}
		// Called on every save, also when paticipant is null or empty.
		ParticipantCacheItem.updateGroupParticipant(info.groupId, info.paticipant);
		GroupInfo.addGroupToCache(info);
	}

	/**
	 * Reads every row of the cursor into GroupInfo and always closes it.
	 */
	private static List<GroupInfo> cursor2groups(Cursor cursor) {
		List<GroupInfo> groups = new LinkedList<GroupInfo>();
		try {
			// On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
			// adds nothing.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				groups.add(GroupInfo.fromCursor(cursor));
				cursor.moveToNext();
			}
		} catch (Exception e) {
			// Only logged; the groups read before the failure are still returned.
			DebugLog.verbose("GroupCacheItem", e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return groups;
	}

	/**
	 * The group with groupId, or when groupId is blank the first group of the public account
	 * publicId, with its members. Null when there is none.
	 */
	public static GroupInfo loadGroup(String groupId, String publicId) {
		Cursor cursor;
		if (!StringUtil.isBlank(groupId)) {
			// A non-blank groupId wins, and publicId is then ignored.
			cursor = StoreManager.getWritableDb().rawQuery("SELECT * FROM GroupCacheItem WHERE groupId=?", new String[] { groupId });
		} else if (!StringUtil.isBlank(publicId)) {
			// lastMsgSendTime is VARCHAR, so this orders by text and the first row is the newest
			// only when the stored times sort as strings. Unlike loadGroups, rows with any delFlag
			// are returned.
			cursor = StoreManager.getWritableDb().rawQuery("SELECT * FROM GroupCacheItem WHERE publicId=? ORDER BY lastMsgSendTime DESC",
					new String[] { publicId });
		} else {
			return null;
		}
		List<GroupInfo> groups = cursor2groups(cursor);
		if (groups.isEmpty()) {
			return null;
		}
		GroupInfo group = groups.get(0);
		// loadPaticipant gives null on a query error; the group then keeps whatever paticipant
		// GroupInfo.fromCursor set.
		List<PersonDetail> persons = loadPaticipant(group.groupId);
		if (persons != null) {
			group.paticipant = persons;
		}
		return group;
	}

	/**
	 * Groups whose name matches keyword (an SQL LIKE pattern, blank for all) and whose type is one
	 * of groupTypes (blank types are ignored), newest message first.
	 */
	public static List<GroupInfo> loadGroups(String keyword, String... groupTypes) {
		// Rows whose delFlag is not the text '0' are left out.
		StringBuilder where = new StringBuilder("delFlag='0'");
		List<String> args = new ArrayList<String>();
		// No % is added, so keyword "work" matches only a name equal to it (ASCII case ignored),
		// while "%work%" also matches "teamwork chat".
		if (!StringUtil.isBlank(keyword)) {
			where.append(" AND groupName LIKE ?");
			args.add(keyword);
		}
		StringBuilder marks = new StringBuilder();
		// Placeholders and args are built in the same order as the WHERE text, keyword first; for
		// example ("%a%", "", "1", "2") gives "groupType IN (?,?)" with args ["%a%", "1", "2"].
		for (String type : groupTypes) {
			if (!StringUtil.isBlank(type)) {
				marks.append(marks.length() == 0 ? "?" : ",?");
				args.add(type);
			}
		}
		// When no type is non-blank, no type filter is added and every type matches.
		if (marks.length() > 0) {
			where.append(" AND groupType IN (").append(marks).append(")");
		}
		Cursor cursor = StoreManager.getWritableDb().rawQuery("SELECT * FROM GroupCacheItem WHERE " + where + " ORDER BY lastMsgSendTime DESC",
				args.toArray(new String[args.size()]));
		List<GroupInfo> groups = cursor2groups(cursor);
		List<String> groupIds = new LinkedList<String>();
		for (GroupInfo g : groups) {
			groupIds.add(g.groupId);
		}
		// Every group asked for gets an entry, empty when its batch failed, so paticipants.get
		// below never returns null for these groups.
		Map<String, List<String>> paticipants = loadPaticipantIds(groupIds);
		// A person in several groups is collected once, so each is read from PersonCacheItem only
		// once.
		Set<String> idSets = new HashSet<String>();
		for (List<String> ids : paticipants.values()) {
			idSets.addAll(ids);
		}
		Map<String, PersonDetail> persons = loadPaticipant(idSets);
		for (GroupInfo group : groups) {
			List<PersonDetail> list = new LinkedList<PersonDetail>();
			// Members keep the row order of ParticipantCacheItem; ids with no person row are
			// dropped.
			for (String id : paticipants.get(group.groupId)) {
				PersonDetail p = persons.get(id);
				if (p != null) {
					list.add(p);
				}
			}
			group.paticipant = list;
		}
		return groups;
	}

	/**
	 * The cached members of a group, or null on error.
	 */
	public static List<PersonDetail> loadPaticipant(String groupId) {
		List<PersonDetail> persons = new LinkedList<PersonDetail>();
		Cursor c = null;
		try {
			// The JOIN drops members without a PersonCacheItem row, and GROUP BY pa.personId
			// leaves one row per person even if the pair is stored twice.
			c = StoreManager.getWritableDb().rawQuery("SELECT pe.* FROM ParticipantCacheItem pa JOIN PersonCacheItem pe"
					+ " ON pa.personId=pe.personId WHERE pa.groupId=? GROUP BY pa.personId", new String[] { groupId });
			c.moveToFirst();
			while (!c.isAfterLast()) {
				persons.add(PersonCacheItem.getPersonDetail(c));
				c.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose("GroupCacheItem", e.getMessage(), e);
			// null on error, unlike an empty list, tells loadGroup to keep the group's own member
			// list.
			return null;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return persons;
	}

	/**
	 * The cached persons with the given ids, keyed by id. Ids without a row are left out.
	 */
	public static Map<String, PersonDetail> loadPaticipant(Set<String> ids) {
		Map<String, PersonDetail> persons = new HashMap<String, PersonDetail>();
		// Copied into a list so it can be split with subList.
		List<String> all = new ArrayList<String>(ids);
		// Batches of at most 50 ids: 120 ids give queries of 50, 50 and 20, and an empty set runs
		// none.
		for (int start = 0; start < all.size(); start += 50) {
			List<String> part = all.subList(start, Math.min(start + 50, all.size()));
			StringBuilder marks = new StringBuilder();
			for (int i = 0; i < part.size(); i++) {
				marks.append(i == 0 ? "?" : ",?");
			}
			Cursor c = null;
			try {
				c = StoreManager.getWritableDb().rawQuery("SELECT * FROM PersonCacheItem WHERE personId IN (" + marks + ")",
						part.toArray(new String[part.size()]));
				c.moveToFirst();
				while (!c.isAfterLast()) {
					PersonDetail p = PersonCacheItem.getPersonDetail(c);
					// Should two rows share an id, the later one replaces the earlier in the map.
					persons.put(p.id, p);
					c.moveToNext();
				}
			} catch (Exception e) {
				// A failing batch is skipped, and the other batches still fill the map.
				DebugLog.verbose("GroupCacheItem", e.getMessage(), e);
			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}
		}
		return persons;
	}

	/**
	 * Member ids of each group. Every group asked for has an entry, empty when it has no members.
	 */
	public static Map<String, List<String>> loadPaticipantIds(List<String> groupIds) {
		// Prefilled so that groups without member rows still map to an empty list.
		Map<String, List<String>> result = new HashMap<String, List<String>>();
		for (String groupId : groupIds) {
			result.put(groupId, new LinkedList<String>());
		}
		for (int start = 0; start < groupIds.size(); start += 50) {
			List<String> part = groupIds.subList(start, Math.min(start + 50, groupIds.size()));
			StringBuilder marks = new StringBuilder();
			for (int i = 0; i < part.size(); i++) {
				marks.append(i == 0 ? "?" : ",?");
			}
			Cursor c = null;
			try {
				c = StoreManager.getWritableDb().rawQuery("SELECT groupId, personId FROM ParticipantCacheItem WHERE groupId IN (" + marks + ")",
						part.toArray(new String[part.size()]));
				c.moveToFirst();
				while (!c.isAfterLast()) {
					List<String> ids = result.get(c.getString(0));
					String personId = c.getString(1);
					// Drops repeated pairs; contains scans the LinkedList, so the cost grows with
					// each group's member count.
					if (ids != null && !ids.contains(personId)) {
						ids.add(personId);
					}
					c.moveToNext();
				}
			} catch (Exception e) {
				// Groups of a failed batch keep their empty lists.
				DebugLog.verbose("GroupCacheItem", e.getMessage(), e);
			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}
		}
		return result;
	}

	/**
	 * The single chat (groupType 1, or 3 with a public account, as GroupInfo.getSinglePerson reads it) whose
	 * member is personId, or null when there is none.
	 */
	public static String getSingleGroupId(String personId) {
		Cursor c = null;
		String groupId = null;
		try {
			// No ORDER BY, so when several such groups hold personId, which one is returned is not
			// fixed; delFlag is not checked.
			c = StoreManager.getWritableDb().rawQuery("SELECT g.groupId FROM GroupCacheItem g JOIN ParticipantCacheItem p ON g.groupId=p.groupId"
					+ " WHERE g.groupType IN (1,3) AND p.personId=? LIMIT 1", new String[] { personId });
			if (c.moveToFirst()) {
				groupId = c.getString(0);
			}
		} catch (Exception e) {
			DebugLog.verbose("GroupCacheItem", e.getMessage(), e);
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return groupId;
	}

	/**
	 * Number of other groups with unread messages, within the same tag when tag is given. Returns
	 * 0 on error.
	 */
	public static int getUnreadGroupCount(String groupId, String tag) {
		Cursor cursor = null;
		int count = 0;
		try {
			if (StringUtil.isBlank(tag)) {
				cursor = StoreManager.getWritableDb().rawQuery("SELECT count(1) c FROM GroupCacheItem WHERE unreadCount>0 AND delFlag='0' AND groupId<>?",
						new String[] { StringUtil.nullToEmpty(groupId) });
			} else {
				cursor = StoreManager.getWritableDb().rawQuery("SELECT count(1) c FROM GroupCacheItem WHERE unreadCount>0 AND delFlag='0' AND groupId<>? AND tag=?",
						new String[] { StringUtil.nullToEmpty(groupId), tag });
			}
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			DebugLog.verbose("GroupCacheItem", "groupid:" + groupId, e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * Returns "" when there is no single row or on error.
	 */
	public static String getUpdateLastUpdateTime(String groupId) {
		Cursor cursor = null;
		try {
			String lastUpdateTime = "";
			cursor = StoreManager.getInstance().getWritableDatabase().query("GroupCacheItem", new String[] { "lastUpdateTime" },
					"groupId=?", new String[] { groupId }, null, null, null);
			cursor.moveToFirst();
			// Two rows for the same groupId also give "".
			if (cursor.getCount() == 1) {
				// A NULL column reads as "", the same as no row.
				lastUpdateTime = StringUtil.nullToEmpty(cursor.getString(0));
			}
			// Returning from inside try still runs finally, which closes the cursor.
			return lastUpdateTime;
		} catch (Exception e) {
			DebugLog.verbose("GroupCacheItem", e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return "";
	}

	/**
	 * Only updates; a group without a row keeps no time.
	 */
	public static void updateLastUpdateTime(String groupId, String lastUpdateTime) {
		ContentValues ccv = new ContentValues();
		ccv.put("lastUpdateTime", lastUpdateTime);
		StoreManager.getInstance().getWritableDatabase().update("GroupCacheItem", ccv, "groupId=?", new String[] { groupId });
	}

	/**
	 * A blank lastMsgId or lastMsgSendTime keeps the stored value.
	 */
	public static void updateGroupUnreadCount(String groupId, int unreadCount, String lastMsgId, String lastMsgSendTime) {
		ContentValues ccv = new ContentValues();
		// unreadCount is always written; for example (g, 0, "", null) only sets the count to 0.
		ccv.put("unreadCount", unreadCount);
		if (!StringUtil.isBlank(lastMsgId)) {
			ccv.put("lastMsgId", lastMsgId);
		}
		if (!StringUtil.isBlank(lastMsgSendTime)) {
			ccv.put("lastMsgSendTime", lastMsgSendTime);
		}
		StoreManager.getInstance().getWritableDatabase().update("GroupCacheItem", ccv, "groupId=?", new String[] { groupId });
	}

	public static void updateVdCount(String groupId, int unreadVdCount) {
		ContentValues ccv = new ContentValues();
		// Stored as passed; MsgCacheItem.getUnreadVdCount can count the unplayed voices from the
		// message rows.
		ccv.put("unreadVdCount", unreadVdCount);
		StoreManager.getInstance().getWritableDatabase().update("GroupCacheItem", ccv, "groupId=?", new String[] { groupId });
	}

	public static void updataGroupNotifyType(GroupInfo group) {
		// A null group is ignored; only the two notify columns are written.
		if (group == null) {
			return;
		}
		ContentValues ccv = new ContentValues();
		ccv.put("notifyType", group.notifyType);
		ccv.put("notifyDesc", group.notifyDesc);
		StoreManager.getInstance().getWritableDatabase().update("GroupCacheItem", ccv, "groupId=?", new String[] { group.groupId });
	}

	/**
	 * Also removes the group's member rows.
	 */
	public static void deleteGroup(String groupId) {
		// The group's messages stay in MsgCacheItem; MsgCacheItem.delMessage removes them.
		StoreManager.getWritableDb().execSQL("DELETE FROM GroupCacheItem WHERE groupId=?", new Object[] { groupId });
		StoreManager.getWritableDb().execSQL("DELETE FROM ParticipantCacheItem WHERE groupId=?", new Object[] { groupId });
	}
}
