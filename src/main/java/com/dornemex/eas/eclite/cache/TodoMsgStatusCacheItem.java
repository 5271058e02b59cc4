package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.melvenix.android.base2.TaskType;
import com.melvenix.android.dao.DatabaseManager;
import com.melvenix.android.util.TodoMessageManager;
import com.dornemex.eas.eclite.store.DbEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.TodoStatusItem;
import com.dornemex.eas.eclite.ui.ChatMsgTodoActivity;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * All data access is static; the only instance member here is getCreateSQL, which gives the
 * table's schema.
 */
public class TodoMsgStatusCacheItem extends DbEntity {
	public static final TodoMsgStatusCacheItem DUMY = new TodoMsgStatusCacheItem();
	/**
	 * Holds the last non-null groupId passed to the three-argument insertOrUpdate and is shared by
	 * every caller. That method's parameter of the same name hides it, so the write there has to
	 * qualify it with the class name.
	 */
	private static String mGroupId = null;

	private static final long serialVersionUID = 1L;

	/**
	 * Maps the cursor's current row into a ChatMessage2, finding each column by name, so it works
	 * with any select * on this table whatever the column order. The cursor must already be on a
	 * row. A null sendTime becomes "" so callers can use it without a null check, and getInt reads
	 * a NULL column as 0. paramJson is copied but not parsed, so each caller fills param itself.
	 */
	public static ChatMessage2 cursor2Msg(Cursor cursor) {
		ChatMessage2 msg = new ChatMessage2();
		msg.msgId = cursor.getString(cursor.getColumnIndex("msgId"));
		msg.groupId = cursor.getString(cursor.getColumnIndex("groupId"));
		msg.fromUserId = cursor.getString(cursor.getColumnIndex("fromUserId"));
		msg.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
		msg.sendTime = cursor.getString(cursor.getColumnIndex("sendTime"));
		if (msg.sendTime == null) {
			msg.sendTime = "";
		}
		msg.score = cursor.getLong(cursor.getColumnIndex("score"));
		msg.content = cursor.getString(cursor.getColumnIndex("content"));
		msg.msgLen = cursor.getInt(cursor.getColumnIndex("msgLen"));
		msg.msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
		msg.status = cursor.getInt(cursor.getColumnIndex("status"));
		msg.direction = cursor.getInt(cursor.getColumnIndex("direction"));
		msg.isGif = cursor.getInt(cursor.getColumnIndex("isGif"));
		msg.paramJson = cursor.getString(cursor.getColumnIndex("paramJson"));
		msg.bgType = cursor.getString(cursor.getColumnIndex("bgType"));
		msg.notifyDesc = cursor.getString(cursor.getColumnIndex("notifyDesc"));
		msg.notifyType = cursor.getInt(cursor.getColumnIndex("notifyType"));
		msg.notifyStatus = cursor.getInt(cursor.getColumnIndex("notifyStatus"));

		// insertOrUpdate stores this flag as 1 or 0, and any other stored value reads back as
		// false.
		msg.important = cursor.getInt(cursor.getColumnIndex("important")) == 1;
		msg.unReadUserCount = cursor.getInt(cursor.getColumnIndex("unReadUserCount"));


		msg.sourceMsgId = cursor.getString(cursor.getColumnIndex("sourceMsgId"));

		TodoStatusItem mTodoStatusItem = new TodoStatusItem();
		if (!StringUtil.isNullOrBlank(msg.sourceMsgId)) {
			mTodoStatusItem.msgId = msg.sourceMsgId;
			mTodoStatusItem.msgFrom = "pubacc";
		} else {
			mTodoStatusItem.msgId = msg.msgId;
			mTodoStatusItem.msgFrom = "other";
		}

		// readStatus defaults to 1 in the schema, so a row without an explicit value reads as 1
		// here.
		mTodoStatusItem.readStatus = cursor.getInt(cursor.getColumnIndex("readStatus"));
		mTodoStatusItem.todoStatus = cursor.getString(cursor.getColumnIndex("todoStatus"));
		msg.mTodoStatusItem = mTodoStatusItem;

		return msg;
	}

	private static TodoStatusItem cursor2MsgTodo(Cursor cursor, ChatMessage2 msg) {
		TodoStatusItem mTodoStatusItem = new TodoStatusItem();

		mTodoStatusItem.msgId = cursor.getString(cursor.getColumnIndex("sourceMsgId"));
		if (StringUtil.isNullOrBlank(mTodoStatusItem.msgId)) {
			String msgId = TodoMessageManager.getMsgIdFromUri(msg);
			mTodoStatusItem.msgId = msgId == null ? cursor.getString(cursor.getColumnIndex("msgId")) : msgId;
		} else {
			mTodoStatusItem.msgFrom = "pubacc";
		}

		mTodoStatusItem.readStatus = cursor.getInt(cursor.getColumnIndex("readStatus"));
		mTodoStatusItem.todoStatus = cursor.getString(cursor.getColumnIndex("todoStatus"));

		return mTodoStatusItem;
	}

	/**
	 * Removes the row whose msgId primary key equals the message's msgId, and does nothing if
	 * there is none. The table name comes from the class's simple name, which matches the name in
	 * getCreateSQL.
	 */
	public static void delete(ChatMessage2 msg) {
		StoreManager.getInstance().getWritableDatabase().delete(TodoMsgStatusCacheItem.class.getSimpleName(), "msgId=?", new String[] { msg.msgId });
	}

	/**
	 * Applies a status that arrives on its own. It finds the stored message (by sourceMsgId for
	 * "pubacc", otherwise through the value-column match), then writes either a minimal new row or
	 * the existing row carrying the new status.
	 */
	public static void insertOrUpdate(TodoStatusItem statusMsg) {
		ChatMessage2 msg = loadMsgByMsgId(statusMsg);
		if (msg == null) {
			// No stored row: a blank message is built that carries only ids and the status.
			// Because the groupId passed below is null, the groupId column stays NULL, and the
			// group-filtered loaders won't list this row until it is written again with a group.
			msg = new ChatMessage2();

			//pubacc的也需要更新
			if ("pubacc".equals(statusMsg.msgFrom)) {
				// For "pubacc" the id goes into both msgId and sourceMsgId, so it is the row's key
				// and is also what loadMsgBySourceId matches on the next update.
				msg.sourceMsgId = statusMsg.msgId;
				msg.msgId = statusMsg.msgId;
			} else {
				String msgId = TodoMessageManager.getMsgIdFromUri(msg);
				msg.msgId = msgId == null ? statusMsg.msgId : msgId;
			}

			msg.mTodoStatusItem = statusMsg;

			TodoMsgStatusCacheItem.insertOrUpdate(null, msg, false);
		} else {
			// The existing row is written back whole with the new status. It keeps its own
			// groupId, and the column is left out when that is null.
			msg.mTodoStatusItem = statusMsg;
			TodoMsgStatusCacheItem.insertOrUpdate(msg.groupId, msg, false);
		}
	}

	/**
	 * Flattens one message into one row and writes it with SQLiteDatabase.replace. That call
	 * removes any row with the same msgId and inserts a new one, so any column not put here, isGif
	 * for example, goes back to its schema default on every write. data.mTodoStatusItem must be
	 * non-null, because its fields are read without a check. A null msgId breaks the NOT NULL key,
	 * and replace reports that by returning -1 instead of throwing.
	 */
	public static void insertOrUpdate(String mGroupId, ChatMessage2 data, boolean isAppend) {
		ContentValues values = new ContentValues();
		values.put("msgId", data.msgId);
		// A null group leaves the column out, which after replace means NULL. A non-null group is
		// also stored in the static field.
		if (mGroupId != null) {
			TodoMsgStatusCacheItem.mGroupId = mGroupId;
			values.put("groupId", mGroupId);
		}
		values.put("fromUserId", data.fromUserId);
		// nickname is written as "" instead of NULL when it is missing.
		values.put("nickname", StringUtil.nullToEmpty(data.nickname));// 该字段有可能为空

		values.put("sendTime", data.sendTime);
		values.put("msgLen", data.msgLen);
		values.put("msgType", data.msgType);
		values.put("status", data.status);
		values.put("content", data.content);
		values.put("direction", data.direction);
		values.put("score", data.score);
		values.put("paramJson", data.paramJson);
		values.put("bgType", data.bgType);
		values.put("notifyDesc", data.notifyDesc);
		values.put("notifyType", data.notifyType);
		values.put("notifyStatus", data.notifyStatus);

		values.put("important", data.important ? 1 : 0);

		values.put("unReadUserCount", data.unReadUserCount);

		values.put("sourceMsgId", data.sourceMsgId);
		values.put("readStatus", data.mTodoStatusItem.readStatus);
		values.put("todoStatus", data.mTodoStatusItem.todoStatus);

		// Only the first attachment is copied into the flat columns (title, appid, value, dateTime
		// and the rest) that the title, appid and value queries filter on. With no attachments
		// those columns are left out and read as NULL, which the "appid is NULL" queries in
		// loadTodoAtMsgs and loadSystemMsgs then match.
		if (data.param != null && !data.param.isEmpty()) {
			ChatMessage chatMessage = data.param.get(0);

			values.put("type", chatMessage.type);
			values.put("name", chatMessage.name);
			values.put("value", chatMessage.value);
			values.put("dateTime", chatMessage.dateTime);
			values.put("title", chatMessage.title);
			values.put("picUrl", chatMessage.picUrl);
			values.put("webpageUrl", chatMessage.webpageUrl);
			values.put("appid", chatMessage.appid);
			// param holds this one attachment's own JSON, while paramJson, written above, holds
			// the whole message's JSON that the loaders parse back into the list.
			values.put("param", chatMessage.toJson());
			values.put("todoNotify", chatMessage.todoNotify);
		}

		StoreManager.getInstance().getWritableDatabase().replace("TodoMsgStatusCacheItem", null, values);
	}

	public static boolean isHasUndo() {
		StoreManager storeMgr = StoreManager.getInstance();
		LinkedList<ChatMessage2> ret = new LinkedList<>();

		String sql = "";
		sql = "select * from TodoMsgStatusCacheItem where todoStatus = ?";

		Cursor cursor = storeMgr.getWritableDatabase().rawQuery(sql, new String[]{"undo"});

		try {
			if (cursor.getCount() > 0)
				return true;

			return false;
		} finally {
			cursor.close();
		}
	}

	/**
	 * "pubacc" items are stored with their id in sourceMsgId (see insertOrUpdate), so they are
	 * found by exact match there. All other items are looked up through the value column.
	 */
	public static ChatMessage2 loadMsgByMsgId(TodoStatusItem statusMsg) {
		if ("pubacc".equals(statusMsg.msgFrom)) {
			return TodoMsgStatusCacheItem.loadMsgBySourceId(statusMsg.msgId);
		}
		return TodoMsgStatusCacheItem.loadMsgByMsgId(statusMsg.msgId);
	}

	/**
	 * Returns the first row whose value column contains msgId anywhere in it (LIKE '%id%'); the
	 * msgId key itself is not used. value holds the first attachment's value as written by
	 * insertOrUpdate. No order is given, so with several matches the first row SQLite returns
	 * wins. A blank id gives null, and an exception is logged. If parsing fails after the row was
	 * mapped, the message is returned without param.
	 */
	public static ChatMessage2 loadMsgByMsgId(String msgId) {
		if (StringUtil.isBlank(msgId)) {
			return null;
		}
		ChatMessage2 ret = null;
		Cursor cursor = null;
		try {
			cursor = StoreManager.getInstance().getWritableDatabase().query(TodoMsgStatusCacheItem.class.getSimpleName(), null, "value like ?", new String[] { "%" + msgId + "%" }, null, null, null);
			if (cursor.moveToFirst()) {
				ret = cursor2Msg(cursor);
				if (!TextUtils.isEmpty(ret.paramJson)) {
					ret.param = ChatMessage.parseMessageAttach(ret.paramJson, ret);
				}
			}
		} catch (Exception e) {
			DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return ret;
	}

	/**
	 * Works like the value lookup above, but uses exact equality on sourceMsgId, which is where
	 * "pubacc" status ids are stored.
	 */
	public static ChatMessage2 loadMsgBySourceId(String sourceId) {
		if (StringUtil.isBlank(sourceId)) {
			return null;
		}
		ChatMessage2 ret = null;
		Cursor cursor = null;
		try {
			cursor = StoreManager.getInstance().getWritableDatabase().query(TodoMsgStatusCacheItem.class.getSimpleName(), null, "sourceMsgId=?", new String[] { sourceId }, null, null, null);
			if (cursor.moveToFirst()) {
				ret = cursor2Msg(cursor);
				if (!TextUtils.isEmpty(ret.paramJson)) {
					ret.param = ChatMessage.parseMessageAttach(ret.paramJson, ret);
				}
			}
		} catch (Exception e) {
			DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return ret;
	}

	/**
	 * Lists the group's rows whose title is one of apps, filtered by task type, newest sendTime
	 * first, and up to limit rows (null means no limit in SQLiteDatabase.query). A blank groupId
	 * returns an empty list. A taskType other than the three handled leaves cursor null, and the
	 * NullPointerException at moveToFirst is caught and logged, which also gives an empty list. An
	 * empty apps set gives "title in ()", which SQLite accepts and which matches nothing.
	 */
	public static List<ChatMessage2> loadMsgByTitle(String groupId,TaskType taskType, Set<String> apps, String limit) {
		List<ChatMessage2> ret = new LinkedList<ChatMessage2>();
		if (StringUtil.isBlank(groupId)) {
			return ret;
		}
		Cursor cursor = null;
		try {
			// apps becomes a quoted SQL list in which every single quote is doubled, as SQL string
			// literals require; for example {a, b'c} becomes 'a','b''c'.
			StringBuffer appids = new StringBuffer();

			Iterator<String> iterator = apps.iterator();
			boolean first = true;
			while (iterator.hasNext()) {
				String id = iterator.next();
				if (!first) {
					appids.append(",");
				}
				appids.append("'");
				appids.append(String.valueOf(id).replace("'", "''"));
				appids.append("'");
				first = false;
			}

			if(taskType == TaskType.TASKALL){
				cursor = StoreManager.getInstance().getWritableDatabase().query(TodoMsgStatusCacheItem.class.getSimpleName(), null, "groupId=? and title in (" + appids.toString() + ")" + " and (todoStatus is  null or todoStatus = '')", new String[] { groupId }, null, null, "sendTime desc", limit);
			}else if(taskType == TaskType.TASKDAIBAN){
				cursor = StoreManager.getInstance().getWritableDatabase().query(TodoMsgStatusCacheItem.class.getSimpleName(), null, "groupId=? and title in (" + appids.toString() + ")" + " and ((readStatus=? and (todoStatus is null or todoStatus='')) or todoStatus=?) and (todoStatus is not null and todoStatus <> '')", new String[] { groupId,"0","undo" }, null, null, "sendTime desc", limit);
			}else if(taskType == TaskType.TASKYIBAN){
				cursor = StoreManager.getInstance().getWritableDatabase().query(TodoMsgStatusCacheItem.class.getSimpleName(), null, "groupId=? and title in (" + appids.toString() + ")" + " and ((todoStatus=? and (todoStatus is null or todoStatus='')) or todoStatus =?) and (todoStatus is not null and todoStatus <> '')", new String[] { groupId,"1","done" }, null, null, "sendTime desc", limit);
			}

			// On an empty cursor moveToFirst fails, and isAfterLast is already true, so the loop
			// body never runs.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ChatMessage2 msg = cursor2Msg(cursor);
				if (!TextUtils.isEmpty(msg.paramJson)) {
					msg.param = ChatMessage.parseMessageAttach(msg.paramJson, msg);
				}
				boolean isShow = true;
				try {
					// Only messages with exactly one attachment are tested for expiry; messages
					// with none or several always show.
					if (msg.param != null && msg.param.size() == 1) {
						ChatMessage ai = msg.param.get(0);
						// value is read as a number of seconds counted from dateTime, which is
						// parsed as yyyy-MM-dd HH:mm:ss in the device's default time zone. Take
						// dateTime 10:00:00 and value 60. At 10:01:00 the offset is 60, 60 <= 59
						// is false, and the row shows. At 10:01:01 the offset is 61, 60 <= 60 is
						// true, and the row is hidden. A value that is not an integer, or a
						// dateTime that does not parse, throws; the exception is logged and the
						// row stays.
						if (!StringUtil.isBlank(ai.value) && !StringUtil.isBlank(ai.dateTime)) {

							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date date = null;

							date = format.parse(ai.dateTime);
							long time = date.getTime();
							long offset = (new Date().getTime() - time) / 1000;
							int configTime = (Integer.parseInt(ai.value));
							if (configTime <= (offset - 1)) {
								isShow = false;
							}
						}
					}
				} catch (Exception e) {
					DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
				}
				if (!isShow) {
					cursor.moveToNext();
					continue;
				}
				ret.add(msg);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return ret;
	}

	/**
	 * Has no status filter and no limit: every row of the group whose title is in apps, with the
	 * same quoting and expiry filter as the task-type version above.
	 */
	public static List<ChatMessage2> loadMsgByTitle(String groupId, Set<String> apps) {
		List<ChatMessage2> ret = new LinkedList<ChatMessage2>();
		if (StringUtil.isBlank(groupId)) {
			return ret;
		}
		Cursor cursor = null;
		try {
			StringBuffer appids = new StringBuffer();

			Iterator<String> iterator = apps.iterator();
			boolean first = true;
			while (iterator.hasNext()) {
				String id = iterator.next();
				if (!first) {
					appids.append(",");
				}
				appids.append("'");
				appids.append(String.valueOf(id).replace("'", "''"));
				appids.append("'");
				first = false;
			}

			// Unread rows come first (readStatus ascending puts 0 before 1), then newest sendTime,
			// then direction ascending.
			cursor = StoreManager.getInstance().getWritableDatabase().query(TodoMsgStatusCacheItem.class.getSimpleName(), null,
					"groupId=? and title in (" + appids.toString() + ")",
					new String[] { groupId }, null, null, "readStatus asc,sendTime desc,direction asc", null
			);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ChatMessage2 msg = cursor2Msg(cursor);
				if (!TextUtils.isEmpty(msg.paramJson)) {
					msg.param = ChatMessage.parseMessageAttach(msg.paramJson, msg);
				}
				// The same expiry rule as in the task-type title loader applies: one attachment
				// with a numeric value that has run out hides the row, and a parse failure keeps
				// it.
				boolean isShow = true;
				try {
					if (msg.param != null && msg.param.size() == 1) {
						ChatMessage ai = msg.param.get(0);
						if (!StringUtil.isBlank(ai.value) && !StringUtil.isBlank(ai.dateTime)) {

							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date date = null;

							date = format.parse(ai.dateTime);
							long time = date.getTime();
							long offset = (new Date().getTime() - time) / 1000;
							int configTime = (Integer.parseInt(ai.value));
							if (configTime <= (offset - 1)) {
								isShow = false;
							}
						}
					}
				} catch (Exception e) {
					DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
				}
				if (!isShow) {
					cursor.moveToNext();
					continue;
				}
				ret.add(msg);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return ret;

	}

	public static List<ChatMessage2> loadMsgByTodoStatus(String groupId, Set<String> apps) {
		List<ChatMessage2> ret = new LinkedList<ChatMessage2>();
		if (StringUtil.isBlank(groupId)) {
			return ret;
		}
		Cursor cursor = null;
		try {
			StringBuffer appids = new StringBuffer();

			Iterator<String> iterator = apps.iterator();
			boolean first = true;
			while (iterator.hasNext()) {
				String id = iterator.next();
				if (!first) {
					appids.append(",");
				}
				appids.append("'");
				appids.append(String.valueOf(id).replace("'", "''"));
				appids.append("'");
				first = false;
			}

			cursor = StoreManager.getInstance().getWritableDatabase().query(TodoMsgStatusCacheItem.class.getSimpleName(), null,
					"groupId=? and todoStatus in (" + appids.toString() + ")",
					new String[] { groupId }, null, null, "readStatus asc,sendTime desc,direction asc", null
			);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ChatMessage2 msg = cursor2Msg(cursor);
				if (!TextUtils.isEmpty(msg.paramJson)) {
					msg.param = ChatMessage.parseMessageAttach(msg.paramJson, msg);
				}
				// The same expiry filter applies, so a status match alone does not list a message
				// whose single attachment has run out.
				boolean isShow = true;
				try {
					if (msg.param != null && msg.param.size() == 1) {
						ChatMessage ai = msg.param.get(0);
						if (!StringUtil.isBlank(ai.value) && !StringUtil.isBlank(ai.dateTime)) {

							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date date = null;

							date = format.parse(ai.dateTime);
							long time = date.getTime();
							long offset = (new Date().getTime() - time) / 1000;
							int configTime = (Integer.parseInt(ai.value));
							if (configTime <= (offset - 1)) {
								isShow = false;
							}
						}
					}
				} catch (Exception e) {
					DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
				}
				if (!isShow) {
					cursor.moveToNext();
					continue;
				}
				ret.add(msg);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return ret;

	}


	/**
	 * An empty sortType becomes "desc" and a blank limit becomes "100". sortType is appended to
	 * ORDER BY unchanged, so a value other than asc or desc makes the query fail; the error is
	 * caught and an empty list is returned. Every branch leaves out msgType 9, and only TASKALL
	 * also puts unread rows first.
	 */
	public static List<ChatMessage2> loadMsgFromCache(String groupId, TaskType taskType, String limit, String sortType) {
		if (TextUtils.isEmpty(sortType)) {
			sortType = "desc";
		}

		if (StringUtil.isBlank(limit)) {
			limit = "100";
		}
		List<ChatMessage2> ret = new LinkedList<ChatMessage2>();
		if (StringUtil.isBlank(groupId)) {
			return ret;
		}

		Cursor cursor = null;
		try {
			if(TaskType.TASKALL == taskType){
				cursor = StoreManager.getInstance().getWritableDatabase().query(TodoMsgStatusCacheItem.class.getSimpleName(), null,
						"groupId=? and msgType <> ? and (todoStatus = '' or todoStatus IS NULL)",
						new String[] {groupId, String.valueOf(9) }, null, null, "readStatus asc,sendTime " + sortType, limit
				);
			} else if(TaskType.TASKDAIBAN == taskType){
				cursor = StoreManager.getInstance().getWritableDatabase().query(TodoMsgStatusCacheItem.class.getSimpleName(), null,
						"groupId=? and msgType <> ? and ((readStatus=? and (todoStatus is null or todoStatus='')) or todoStatus=?) and (todoStatus <> '' and todoStatus IS NOT NULL)",
						new String[] {groupId, String.valueOf(9), "0", "undo" }, null, null, "sendTime " + sortType, limit
				);

			} else if(TaskType.TASKYIBAN == taskType){
				cursor = StoreManager.getInstance().getWritableDatabase().query(TodoMsgStatusCacheItem.class.getSimpleName(), null,
						"groupId=? and msgType <> ? and ((readStatus=? and (todoStatus is null or todoStatus='')) or (todoStatus=?)) and (todoStatus <> '' and todoStatus IS NOT NULL)",
						new String[] {groupId, String.valueOf(9), "1", "done" }, null, null, "sendTime " + sortType, limit
				);

			}

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ChatMessage2 msg = cursor2Msg(cursor);
				if (!TextUtils.isEmpty(msg.paramJson)) {
					msg.param = ChatMessage.parseMessageAttach(msg.paramJson, msg);
				}
				boolean isShow = true;
				try {
					if (msg.param != null && msg.param.size() == 1) {
						ChatMessage ai = msg.param.get(0);
						// Unlike the other loaders, this one checks isNumeric first, so a
						// non-numeric value skips the expiry test instead of throwing. In both
						// cases the row is listed.
						if (!StringUtil.isBlank(ai.value) && StringUtil.isNumeric(ai.value) && !StringUtil.isBlank(ai.dateTime)) {

							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date date = null;

							date = format.parse(ai.dateTime);
							long time = date.getTime();
							long offset = (new Date().getTime() - time) / 1000;
							int configTime = (Integer.parseInt(ai.value));
							if (configTime <= (offset - 1)) {
								isShow = false;
							}
						}
					}
				} catch (Exception e) {
					DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
				}
				if (!isShow) {
					cursor.moveToNext();
					continue;
				}
				ret.add(msg);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return ret;
	}

	/**
	 * Without a task type it keeps the group's rows that are unread (readStatus 0) or have status
	 * "undo", across all titles. It uses the same defaults for limit and sortType, leaves out
	 * msgType 9, and orders unread first, then sendTime in sortType order, then direction.
	 */
	public static List<ChatMessage2> loadMsgFromCache(String groupId, String limit, String sortType) {
		if (TextUtils.isEmpty(sortType)) {
			sortType = "desc";
		}

		if (StringUtil.isBlank(limit)) {
			limit = "100";
		}
		List<ChatMessage2> ret = new LinkedList<ChatMessage2>();
		if (StringUtil.isBlank(groupId)) {
			return ret;
		}

		Cursor cursor = null;
		try {
			cursor = StoreManager.getInstance().getWritableDatabase().query(TodoMsgStatusCacheItem.class.getSimpleName(), null,
					"groupId=? and msgType <> ? and (readStatus=? or todoStatus=?)",
					new String[] {groupId, String.valueOf(9), "0", "undo" }, null, null, "readStatus asc,sendTime " + sortType + ",direction asc", limit
			);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ChatMessage2 msg = cursor2Msg(cursor);
				if (!TextUtils.isEmpty(msg.paramJson)) {
					msg.param = ChatMessage.parseMessageAttach(msg.paramJson, msg);
				}
				// Items that match the status filter are still dropped here when their single
				// attachment has run out.
				boolean isShow = true;
				try {
					if (msg.param != null && msg.param.size() == 1) {
						ChatMessage ai = msg.param.get(0);
						if (!StringUtil.isBlank(ai.value) && !StringUtil.isBlank(ai.dateTime)) {

							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date date = null;

							date = format.parse(ai.dateTime);
							long time = date.getTime();
							long offset = (new Date().getTime() - time) / 1000;
							int configTime = (Integer.parseInt(ai.value));
							if (configTime <= (offset - 1)) {
								isShow = false;
							}
						}
					}
				} catch (Exception e) {
					DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
				}
				if (!isShow) {
					cursor.moveToNext();
					continue;
				}
				ret.add(msg);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return ret;
	}

	/**
	 * Looks up the row by exact msgId and returns only its status item, built by cursor2MsgTodo;
	 * msg is passed through for the id derivation there. It returns null for a blank id, when no
	 * row matches, or after a logged exception.
	 */
	public static TodoStatusItem loadMsgTodoItem(String msgId, ChatMessage2 msg) {
		if(StringUtil.isBlank(msgId)){
			return null;
		}

		TodoStatusItem ret = null;
		Cursor cursor = null;
		try {
			cursor = StoreManager.getInstance().getWritableDatabase().query(TodoMsgStatusCacheItem.class.getSimpleName(), null,
					"msgId=?", new String[] {msgId}, null, null, null);
			ret = cursor.moveToFirst() ? cursor2MsgTodo(cursor, msg) : null;
		} catch (Exception e) {
			DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return ret;
	}

	/**
	 * Returns the group's newest row that is not msgType 9, by sendTime, with ties ordered by
	 * direction, or null when there is none. sendTime is a VARCHAR, so the ordering compares text.
	 * param is not parsed here. A null groupId makes rawQuery throw, because bound string
	 * arguments cannot be null.
	 */
	public static ChatMessage2 queryLastestMsgItemByGroupId(String groupId) {
		ChatMessage2 ret = null;
		Cursor cursor = StoreManager.getInstance().getReadableDatabase().rawQuery(
				"SELECT * FROM TodoMsgStatusCacheItem where groupId=? and msgType <> ? order by sendTime desc,direction asc", new String[] { groupId, String.valueOf(9) });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				ret = cursor2Msg(cursor);
			}
			cursor.close();
		}

		return ret;
	}

	/**
	 * Returns the oldest row by score for the status group that taskType selects. When nothing
	 * matches it returns a new, empty ChatMessage2 instead of null, so callers have to check
	 * fields, not null. Exceptions are not caught here.
	 */
	public static ChatMessage2 queryEarlyestTodoMsgItemByGroupId(String groupId, TaskType taskType) {
		ChatMessage2 ret = new ChatMessage2();
		Cursor cursor;

		String sql = "";

		if (TaskType.TASKALL == taskType) {
			sql = "SELECT * FROM TodoMsgStatusCacheItem where groupId=? and msgType <> ?  and (todoStatus = '' or todoStatus IS NULL) order by score asc LIMIT 1";
		} else if (TaskType.TASKDAIBAN == taskType) {
			sql = "SELECT * FROM TodoMsgStatusCacheItem where groupId=? and msgType <> ?  and (todoStatus = 'undo') order by score asc LIMIT 1";
		} else if (TaskType.TASKYIBAN == taskType) {
			sql = "SELECT * FROM TodoMsgStatusCacheItem where groupId=? and msgType <> ?  and (todoStatus = 'done') order by score asc LIMIT 1";
		}

		// Unlike the StoreManager queries, this one reads through
		// DatabaseManager.getDatabase(groupId, true), and binds the same groupId into the where
		// clause as well.
		cursor = DatabaseManager.getDatabase(groupId, true).rawQuery(sql, new String[] { groupId, String.valueOf(9) });

		if (cursor != null) {
			// 由于使用limit1，通常只有一条结果，无需使用moveToNext进行遍历
			ret = cursor.moveToFirst() ? cursor2Msg(cursor) : ret;
			cursor.close();
		}

		return ret;
	}

	/**
	 * Mirrors the earliest-item query with score descending. It returns null when nothing matches,
	 * and an exception is printed and also leads to null.
	 */
	public static ChatMessage2 queryNewestTodoMsgItemByGroupId(String groupId, TaskType taskType) {
		ChatMessage2 ret = null;
		Cursor cursor;

		try {
			String sql = "";

			if (TaskType.TASKALL == taskType) {
				sql = "SELECT * FROM TodoMsgStatusCacheItem where groupId=? and msgType <> ?  and (todoStatus = '' or todoStatus IS NULL) order by score desc LIMIT 1";
			} else if (TaskType.TASKDAIBAN == taskType) {
				sql = "SELECT * FROM TodoMsgStatusCacheItem where groupId=? and msgType <> ?  and (todoStatus = 'undo') order by score desc LIMIT 1";
			} else if (TaskType.TASKYIBAN == taskType) {
				sql = "SELECT * FROM TodoMsgStatusCacheItem where groupId=? and msgType <> ?  and (todoStatus = 'done') order by score desc LIMIT 1";
			}

			cursor = DatabaseManager.getDatabase(groupId, true).rawQuery(sql, new String[]{groupId, String.valueOf(9)});

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					ret = cursor2Msg(cursor);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Lists the rows in the task type's status group whose paramJson contains words anywhere in
	 * it, newest sendTime first, with the usual expiry filter applied to each row.
	 */
	public static List<ChatMessage2> querySearchTodoMsgItemsByWords(String groupId, String words, TaskType taskType, String limit){
		List<ChatMessage2> ret = new LinkedList<>();
		String sql = "";

		if (TaskType.TASKALL == taskType) {
			sql = "SELECT * FROM TodoMsgStatusCacheItem where groupId=? and msgType <> ?  and (todoStatus = '' or todoStatus IS NULL) and paramJson like ? order by sendTime desc";
		} else if (TaskType.TASKDAIBAN == taskType) {
			sql = "SELECT * FROM TodoMsgStatusCacheItem where groupId=? and msgType <> ?  and (todoStatus = 'undo') and paramJson like ? order by sendTime desc";
		} else if (TaskType.TASKYIBAN == taskType) {
			sql = "SELECT * FROM TodoMsgStatusCacheItem where groupId=? and msgType <> ?  and (todoStatus = 'done') and paramJson like ? order by sendTime desc";
		}

		Cursor cursor = null;
		try {
			// The % on both sides turns the LIKE into a substring match, so "abc" matches any
			// paramJson that contains abc.
			String paramJson = "%" + words + "%";
			cursor = DatabaseManager.getDatabase(groupId, true).rawQuery(sql, new String[]{groupId, String.valueOf(9), paramJson});
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ChatMessage2 msg = cursor2Msg(cursor);
				if (!TextUtils.isEmpty(msg.paramJson)) {
					msg.param = ChatMessage.parseMessageAttach(msg.paramJson, msg);
				}
				boolean isShow = true;
				try {
					if (msg.param != null && msg.param.size() == 1) {
						ChatMessage ai = msg.param.get(0);
						if (!StringUtil.isBlank(ai.value) && !StringUtil.isBlank(ai.dateTime)) {

							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date date = null;

							date = format.parse(ai.dateTime);
							long time = date.getTime();
							long offset = (new Date().getTime() - time) / 1000;
							int configTime = (Integer.parseInt(ai.value));
							if (configTime <= (offset - 1)) {
								isShow = false;
							}
						}
					}
				} catch (Exception e) {
					DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
				}
				if (!isShow) {
					cursor.moveToNext();
					continue;
				}
				ret.add(msg);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return ret;
	}

	// 将score小于此值的消息标记为已读
	public static void resetNotificationStatus(String groupId, long timestamp) {
		// Only rows with no to-do status, and not msgType 9, are changed. score is compared with
		// timestamp as a number, so timestamp 1000 marks scores up to 999 and leaves a score of
		// 1000 unread. execSQL returns nothing, so the number of rows changed is not reported.
		StoreManager.getWritableDb().execSQL("UPDATE TodoMsgStatusCacheItem SET readStatus=1 WHERE groupId=? and score<?  and msgType <> ?  and (todoStatus = '' or todoStatus IS NULL)", new Object[] { groupId, timestamp, String.valueOf(9) });
	}

	/**
	 * Sets only the two status columns of the row with exactly this msgId and leaves every other
	 * column alone. Unlike insertOrUpdate, it does nothing when no row matches.
	 */
	public static void updateTodoState(String msgId, TodoStatusItem todoStatusMsg) {
		StoreManager.getWritableDb()
				.execSQL("UPDATE TodoMsgStatusCacheItem SET todoStatus=?, readStatus=? WHERE msgId=?",
						new Object[] { todoStatusMsg.todoStatus, todoStatusMsg.readStatus, msgId });
	}

	/**
	 * Builds one entry per title for the source list of a task type. Using group by title with
	 * select * gives one row per title, and SQLite chooses which row of each group supplies the
	 * other columns. TASKALL also takes rows with an empty appid or msgType 2, whatever their
	 * status. An unhandled taskType leaves cursor null; the exception is caught and an empty list
	 * is returned.
	 */
	public static List<ChatMessage2> loadPubaccMsgs(TaskType taskType) {
		Cursor cursor = null;
		List<ChatMessage2> ret = new LinkedList<ChatMessage2>();
		String sql = "";
		try {
			if (TaskType.TASKDAIBAN == taskType) {
				sql = "select * from TodoMsgStatusCacheItem WHERE  todoStatus = 'undo'  group by title";
				cursor = StoreManager.getInstance().getWritableDatabase().rawQuery(sql, null);
			} else if (TaskType.TASKYIBAN == taskType) {
				sql = "select * from TodoMsgStatusCacheItem WHERE todoStatus = 'done' group by title";
				cursor = StoreManager.getInstance().getWritableDatabase().rawQuery(sql, null);
			} else if (TaskType.TASKALL == taskType) {
				sql = "select * from TodoMsgStatusCacheItem WHERE ((todoStatus is  null or todoStatus = '') and appid is not null and appid <> '') or (appid='') or (msgType ='2') group by title";
				cursor = StoreManager.getInstance().getWritableDatabase().rawQuery(sql, null);
			}

			cursor.moveToFirst();
			boolean flag = false;
			while (!cursor.isAfterLast()) {
				ChatMessage2 msg = cursor2Msg(cursor);

				try {
					// A msgType 2 row gets a single made-up attachment with the local in-app appid
					// and the system tag as its title, in place of whatever paramJson holds, so
					// every such row is listed as a system entry.
					if (msg.msgType == 2) {
						msg.param = new ArrayList<>();
						ChatMessage ai = new ChatMessage();
						ai.appid = "kingdee_local_in_app";
						ai.title = ChatMsgTodoActivity.systemAllTag;
						msg.param.add(ai);
					} else {
						if (!TextUtils.isEmpty(msg.paramJson)) {
							msg.param = ChatMessage.parseMessageAttach(msg.paramJson, msg);
						}
						if (msg.param != null && msg.param.size() == 1) {

							ChatMessage ai = msg.param.get(0);
							if (StringUtil.isBlank(ai.appid)) {
								// 只有第一条没有appid的消息作为@入口放在最前，其余跳过
								if (!flag) {
									ai.appid = "kingdee_local_at_app";
									ai.title = ChatMsgTodoActivity.mentionTag;
									ret.add(0, msg);
									flag = true;
								}
								cursor.moveToNext();
								continue;
							} else if (!StringUtil.isBlank(ai.value) && !StringUtil.isBlank(ai.dateTime)) {
								if (StringUtil.isNumeric(ai.value)) {
									SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									Date date = null;

									date = format.parse(ai.dateTime);
									long time = date.getTime();
									long offset = (new Date().getTime() - time) / 1000;
									int configTime = (Integer.parseInt(ai.value));
									if (configTime > (offset - 1)) {
										ret.add(msg);
									}
								} else {
									ret.add(msg);
								}
								cursor.moveToNext();
								continue;
							}
						}
					}
				} catch (Exception e) {
					DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
				}

				// This is reached for msgType 2 rows, for messages without exactly one attachment,
				// for a single attachment that has an appid but no value or dateTime, and after
				// any caught exception.
				ret.add(msg);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
			// finally still runs after this return, so the cursor is closed before the partial
			// list goes back.
			return ret;
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * Lists rows from every group and status whose appid is NULL, empty or the text "null", with
	 * the usual expiry filter. The query has no ORDER BY, so the order is whatever SQLite returns.
	 */
	public static List<ChatMessage2> loadTodoAtMsgs() {
		Cursor cursor = null;
		List<ChatMessage2> ret = new LinkedList<ChatMessage2>();
		String sql = "select * from TodoMsgStatusCacheItem WHERE appid is NULL or appid='' or appid='null'";
		try {
			cursor = StoreManager.getInstance().getWritableDatabase().rawQuery(sql, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ChatMessage2 msg = cursor2Msg(cursor);
				if (!TextUtils.isEmpty(msg.paramJson)) {
					msg.param = ChatMessage.parseMessageAttach(msg.paramJson, msg);
				}
				boolean isShow = true;
				try {
					if (msg.param != null && msg.param.size() == 1) {
						ChatMessage ai = msg.param.get(0);
						if (!StringUtil.isBlank(ai.value) && !StringUtil.isBlank(ai.dateTime)) {

							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date date = null;

							date = format.parse(ai.dateTime);
							long time = date.getTime();
							long offset = (new Date().getTime() - time) / 1000;
							int configTime = (Integer.parseInt(ai.value));
							if (configTime <= (offset - 1)) {
								isShow = false;
							}
						}
					}
				} catch (Exception e) {
					DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
				}
				if (!isShow) {
					cursor.moveToNext();
					continue;
				}
				ret.add(msg);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * Lists rows without a usable appid, newest first; limit is concatenated into the SQL text as
	 * it is. TASKALL also requires msgType 2. TASKDAIBAN takes unread rows with no status plus
	 * "undo" rows. TASKYIBAN takes read rows with no status plus "done" rows, since here no
	 * non-empty-status clause excludes the first alternative.
	 */
	public static List<ChatMessage2> loadSystemMsgs(TaskType taskType, String limit) {
		Cursor cursor = null;
		List<ChatMessage2> ret = new LinkedList<ChatMessage2>();
		String sql = "";
		try {

			if(taskType == TaskType.TASKALL){
				sql = "select * from TodoMsgStatusCacheItem WHERE (appid is NULL or appid='' or appid='null') and msgType ='2' " + " order by sendTime desc" + " limit " + limit;
				cursor = StoreManager.getInstance().getWritableDatabase().rawQuery(sql, null);
			}else if(taskType == TaskType.TASKDAIBAN){
				sql = "select * from TodoMsgStatusCacheItem WHERE (appid is NULL or appid='' or appid='null') and ((readStatus=? and (todoStatus is null or todoStatus='')) or todoStatus =?) " + " order by sendTime desc" + " limit " + limit;
				cursor = StoreManager.getInstance().getWritableDatabase().rawQuery(sql, new String[]{"0", "undo"});
			}else if(taskType == TaskType.TASKYIBAN){
				sql = "select * from TodoMsgStatusCacheItem WHERE (appid is NULL or appid='' or appid='null') and ((readStatus=? and (todoStatus is null or todoStatus='')) or todoStatus =?) " + " order by sendTime desc" + " limit " + limit;
				cursor = StoreManager.getInstance().getWritableDatabase().rawQuery(sql, new String[]{"1", "done"});
			}

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ChatMessage2 msg = cursor2Msg(cursor);
				if (!TextUtils.isEmpty(msg.paramJson)) {
					msg.param = ChatMessage.parseMessageAttach(msg.paramJson, msg);
				}
				// The same expiry rule applies: one numeric attachment that has run out hides the
				// entry, and a parse failure keeps it.
				boolean isShow = true;
				try {
					if (msg.param != null && msg.param.size() == 1) {
						ChatMessage ai = msg.param.get(0);
						if (!StringUtil.isBlank(ai.value) && !StringUtil.isBlank(ai.dateTime)) {

							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date date = null;

							date = format.parse(ai.dateTime);
							long time = date.getTime();
							long offset = (new Date().getTime() - time) / 1000;
							int configTime = (Integer.parseInt(ai.value));
							if (configTime <= (offset - 1)) {
								isShow = false;
							}
						}
					}
				} catch (Exception e) {
					DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
				}
				if (!isShow) {
					cursor.moveToNext();
					continue;
				}
				ret.add(msg);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * Works like loadSystemMsgs, except that TASKALL takes every row without a usable appid, of
	 * any msgType, up to limit, newest first.
	 */
	public static List<ChatMessage2> loadTodoAtMsgs(TaskType taskType, String limit) {
		Cursor cursor = null;
		List<ChatMessage2> ret = new LinkedList<>();
		String sql = "";
		try {
			if(taskType == TaskType.TASKALL){
				sql = "select * from TodoMsgStatusCacheItem WHERE appid is NULL or appid='' or appid='null' " + " order by sendTime desc" + " limit " + limit;
				cursor = StoreManager.getInstance().getWritableDatabase().rawQuery(sql, null);
			}else if(taskType == TaskType.TASKDAIBAN){
				sql = "select * from TodoMsgStatusCacheItem WHERE (appid is NULL or appid='' or appid='null') and ((readStatus=? and (todoStatus is null or todoStatus='')) or todoStatus =?) " + " order by sendTime desc" + " limit " + limit;
				cursor = StoreManager.getInstance().getWritableDatabase().rawQuery(sql, new String[]{"0", "undo"});
			}else if(taskType == TaskType.TASKYIBAN){
				sql = "select * from TodoMsgStatusCacheItem WHERE (appid is NULL or appid='' or appid='null') and ((readStatus=? and (todoStatus is null or todoStatus='')) or todoStatus =?) " + " order by sendTime desc" + " limit " + limit;
				cursor = StoreManager.getInstance().getWritableDatabase().rawQuery(sql, new String[]{"1", "done"});
			}

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ChatMessage2 msg = cursor2Msg(cursor);
				if (!TextUtils.isEmpty(msg.paramJson)) {
					msg.param = ChatMessage.parseMessageAttach(msg.paramJson, msg);
				}
				// Expiry is handled exactly as in loadSystemMsgs, so the two lists hide the same
				// expired entries.
				boolean isShow = true;
				try {
					if (msg.param != null && msg.param.size() == 1) {
						ChatMessage ai = msg.param.get(0);
						if (!StringUtil.isBlank(ai.value) && !StringUtil.isBlank(ai.dateTime)) {

							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date date = null;

							date = format.parse(ai.dateTime);
							long time = date.getTime();
							long offset = (new Date().getTime() - time) / 1000;
							int configTime = (Integer.parseInt(ai.value));
							if (configTime <= (offset - 1)) {
								isShow = false;
							}
						}
					}
				} catch (Exception e) {
					DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
				}
				if (!isShow) {
					cursor.moveToNext();
					continue;
				}
				ret.add(msg);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose(TodoMsgStatusCacheItem.class.getSimpleName(), e.getMessage(), e);
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * Schema of the single table used by every method here. msgId is the primary key, so replace
	 * in insertOrUpdate keeps one row per id. readStatus and notifyStatus default to 1, and the
	 * integer flags default to 0. The columns from type onward hold the first attachment's fields.
	 * sendTime, dateTime and value are VARCHAR, so filters and ordering on them compare text.
	 */
	@Override
	public String getCreateSQL() {
		return "CREATE TABLE TodoMsgStatusCacheItem (msgId VARCHAR PRIMARY KEY NOT NULL,groupId VARCHAR ,fromUserId VARCHAR ,nickname VARCHAR ,sendTime VARCHAR, content VARCHAR, msgLen INTEGER NOT NULL DEFAULT 0, msgType INTEGER NOT NULL DEFAULT 0,status INTEGER NOT NULL DEFAULT 0,direction INTEGER NOT NULL DEFAULT 0,isGif INTEGER NOT NULL DEFAULT 0,paramJson VARCHAR,bgType VARCHAR, notifyDesc VARCHAR, notifyType INTEGER,score long,notifyStatus INTEGER NOT NULL DEFAULT 1,important INTEGER NOT NULL DEFAULT 0,unReadUserCount INTEGER NOT NULL DEFAULT 0,sourceMsgId VARCHAR,readStatus INTEGER NOT NULL DEFAULT 1, todoStatus VARCHAR,type VARCHAR, name VARCHAR, value VARCHAR, dateTime VARCHAR, title VARCHAR, picUrl VARCHAR, webpageUrl VARCHAR, appid VARCHAR, param VARCHAR, todoNotify INTEGER DEFAULT 0)";
	}
}
