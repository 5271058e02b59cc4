package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.melvenix.android.network.AsyncExecutor;
import com.dornemex.eas.eclite.store.DbEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息缓存
 * 
 * One row per msgId. Message status: 0 unread (an unplayed voice), 1 read, 2 and 3 sending,
 * 4 playing, 5 failed. notifyStatus 0 marks an unread mention.
 */
public class MsgCacheItem extends DbEntity {
	private static final long serialVersionUID = 1L;
	public static final MsgCacheItem DUMY = new MsgCacheItem();

	@Override
	public String getCreateSQL() {
		// The column names must match those used in cursor2Msg and insertOrUpdate.
		return "CREATE TABLE MsgCacheItem (msgId VARCHAR PRIMARY KEY NOT NULL,groupId VARCHAR ,fromUserId VARCHAR ,nickname VARCHAR ,sendTime VARCHAR, content VARCHAR, msgLen INTEGER NOT NULL DEFAULT 0, msgType INTEGER NOT NULL DEFAULT 0,status INTEGER NOT NULL DEFAULT 0,direction INTEGER NOT NULL DEFAULT 0,isGif INTEGER NOT NULL DEFAULT 0,isOriginalPic VARCHAR,paramJson VARCHAR,bgType VARCHAR, notifyDesc VARCHAR, notifyType INTEGER,score long,notifyStatus INTEGER NOT NULL DEFAULT 1,important INTEGER NOT NULL DEFAULT 0,unReadUserCount INTEGER NOT NULL DEFAULT 0,sourceMsgId VARCHAR,todoStatus VARCHAR)";
	}

	@Override
	public String getPostCreatSQL() {
		// Every list query filters on groupId and orders by sendTime.
		return "CREATE INDEX MsgCacheItemGroupTime ON MsgCacheItem(groupId, sendTime);";
	}

	/**
	 * Reads the current row of a "select *" cursor and rebuilds param from paramJson.
	 */
	private static ChatMessage2 cursor2Msg(Cursor cursor) {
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
		msg.isOriginalPic = StringUtil.nullToEmpty(cursor.getString(cursor.getColumnIndex("isOriginalPic")));
		msg.paramJson = cursor.getString(cursor.getColumnIndex("paramJson"));
		msg.bgType = cursor.getString(cursor.getColumnIndex("bgType"));
		msg.notifyDesc = cursor.getString(cursor.getColumnIndex("notifyDesc"));
		msg.notifyType = cursor.getInt(cursor.getColumnIndex("notifyType"));
		msg.notifyStatus = cursor.getInt(cursor.getColumnIndex("notifyStatus"));
		msg.important = cursor.getInt(cursor.getColumnIndex("important")) == 1;
		msg.unReadUserCount = cursor.getInt(cursor.getColumnIndex("unReadUserCount"));
		msg.sourceMsgId = cursor.getString(cursor.getColumnIndex("sourceMsgId"));
		msg.todoStatus = cursor.getString(cursor.getColumnIndex("todoStatus"));
		msg.mTodoStatusItem.readStatus = msg.status;
		msg.mTodoStatusItem.todoStatus = msg.todoStatus;
		if (!StringUtil.isNullOrBlank(msg.sourceMsgId)) {
			msg.mTodoStatusItem.msgId = msg.sourceMsgId;
			msg.mTodoStatusItem.msgFrom = "pubacc";
		} else {
			msg.mTodoStatusItem.msgId = msg.msgId;
			msg.mTodoStatusItem.msgFrom = "other";
		}
		if (!TextUtils.isEmpty(msg.paramJson)) {
			msg.param = ChatMessage.parseMessageAttach(msg.paramJson, msg);
			// a location's place is kept in its param, where the server's message carries it too
			try {
				JSONObject param = new JSONObject(msg.paramJson);
				msg.latitude = param.optDouble("latitude");
				msg.longitude = param.optDouble("longitude");
				msg.addressName = param.optString("addressName");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return msg;
	}

	/**
	 * Reads every row of the cursor in order and always closes it. Errors are logged, and the
	 * rows read so far are returned.
	 */
	private static List<ChatMessage2> cursor2Msgs(Cursor cursor) {
		List<ChatMessage2> ret = new LinkedList<ChatMessage2>();
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ret.add(cursor2Msg(cursor));
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose(MsgCacheItem.class.getSimpleName(), e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * First row of the query, or null when there is none or the query fails.
	 */
	private static ChatMessage2 queryOne(String sql, String[] args) {
		ChatMessage2 ret = null;
		Cursor cursor = null;
		try {
			cursor = StoreManager.getInstance().getReadableDatabase().rawQuery(sql, args);
			if (cursor.moveToFirst()) {
				ret = cursor2Msg(cursor);
			}
		} catch (Exception e) {
			DebugLog.verbose(MsgCacheItem.class.getSimpleName(), e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return ret;
	}

	private static List<ChatMessage2> queryList(String sql, String[] args) {
		return cursor2Msgs(StoreManager.getInstance().getReadableDatabase().rawQuery(sql, args));
	}

	/**
	 * replace() is INSERT OR REPLACE on the msgId primary key. A blank groupId keeps the one the
	 * message carries.
	 */
	public static void insertOrUpdate(String groupId, ChatMessage2 data) {
		if (data == null || StringUtil.isBlank(data.msgId)) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("msgId", data.msgId);
		values.put("groupId", StringUtil.isBlank(groupId) ? data.groupId : groupId);
		values.put("fromUserId", data.fromUserId);
		values.put("nickname", StringUtil.nullToEmpty(data.nickname));
		values.put("sendTime", data.sendTime);
		values.put("content", data.content);
		values.put("msgLen", data.msgLen);
		values.put("msgType", data.msgType);
		values.put("status", data.status);
		values.put("direction", data.direction);
		values.put("isGif", data.isGif);
		values.put("isOriginalPic", data.isOriginalPic);
		values.put("paramJson", data.paramJson);
		values.put("bgType", data.bgType);
		values.put("notifyDesc", data.notifyDesc);
		values.put("notifyType", data.notifyType);
		values.put("score", data.score);
		values.put("notifyStatus", data.notifyStatus);
		values.put("important", data.important ? 1 : 0);
		values.put("unReadUserCount", data.unReadUserCount);
		values.put("sourceMsgId", data.sourceMsgId);
		values.put("todoStatus", data.todoStatus);
		StoreManager.getInstance().getWritableDatabase().replace("MsgCacheItem", null, values);
	}

	public static ChatMessage2 loadMsg(String msgId) {
		if (StringUtil.isBlank(msgId)) {
			return null;
		}
		return queryOne("SELECT * FROM MsgCacheItem WHERE msgId=?", new String[] { msgId });
	}

	public static ChatMessage2 loadMsg(String groupId, String msgId) {
		if (StringUtil.isBlank(msgId)) {
			return null;
		}
		if (StringUtil.isBlank(groupId)) {
			return loadMsg(msgId);
		}
		return queryOne("SELECT * FROM MsgCacheItem WHERE groupId=? AND msgId=?", new String[] { groupId, msgId });
	}

	/**
	 * Loads many messages at once, keyed by msgId. Ids without a row are missing from the map.
	 */
	public static Map<String, ChatMessage2> loadMsg(List<String> msgIds) {
		Map<String, ChatMessage2> ret = new HashMap<String, ChatMessage2>();
		if (msgIds == null || msgIds.isEmpty()) {
			return ret;
		}
		// At most 50 placeholders per query.
		for (int start = 0; start < msgIds.size(); start += 50) {
			List<String> part = msgIds.subList(start, Math.min(start + 50, msgIds.size()));
			StringBuilder marks = new StringBuilder();
			for (int i = 0; i < part.size(); i++) {
				marks.append(i == 0 ? "?" : ",?");
			}
			for (ChatMessage2 msg : queryList("SELECT * FROM MsgCacheItem WHERE msgId IN (" + marks + ")",
					part.toArray(new String[part.size()]))) {
				ret.put(msg.msgId, msg);
			}
		}
		return ret;
	}

	/**
	 * The newest messages of a group, shown oldest first. limit is an SQL limit such as "20" or
	 * "40,20" (skip 40, take 20).
	 */
	public static List<ChatMessage2> loadMsgFromCache(String groupId, String limit) {
		Cursor cursor = StoreManager.getInstance().getReadableDatabase().query("MsgCacheItem", null, "groupId=?",
				new String[] { groupId }, null, null, "sendTime desc,direction asc", StringUtil.isBlank(limit) ? null : limit);
		List<ChatMessage2> ret = cursor2Msgs(cursor);
		Collections.reverse(ret);
		return ret;
	}

	/**
	 * Messages of a group whose type is one of msgTypes, oldest first.
	 */
	public static List<ChatMessage2> loadMsgFromCacheByMsgType(String[] msgTypes, String groupId) {
		if (msgTypes == null || msgTypes.length == 0) {
			return new LinkedList<ChatMessage2>();
		}
		StringBuilder marks = new StringBuilder();
		String[] args = new String[msgTypes.length + 1];
		args[0] = groupId;
		for (int i = 0; i < msgTypes.length; i++) {
			marks.append(i == 0 ? "?" : ",?");
			args[i + 1] = msgTypes[i];
		}
		return queryList("SELECT * FROM MsgCacheItem WHERE groupId=? AND msgType IN (" + marks + ") ORDER BY sendTime asc", args);
	}

	public static List<ChatMessage2> queryAllMsg(String groupId) {
		return queryList("SELECT * FROM MsgCacheItem WHERE groupId=? ORDER BY sendTime asc,direction asc", new String[] { groupId });
	}

	/**
	 * Messages of a group whose text contains contentKey, oldest first.
	 */
	public static List<ChatMessage2> queryMsgByContentKey(String groupId, String contentKey) {
		return queryList("SELECT * FROM MsgCacheItem WHERE groupId=? AND content LIKE ? ORDER BY sendTime asc",
				new String[] { groupId, "%" + StringUtil.nullToEmpty(contentKey) + "%" });
	}

	/**
	 * Messages of a group from msgId on, oldest first, so that msgId is the first of the list.
	 * When msgId is not cached, every message of the group.
	 */
	public static List<ChatMessage2> queryAllMsgAndMsgIndex(String groupId, String msgId) {
		ChatMessage2 target = loadMsg(groupId, msgId);
		if (target == null) {
			return queryAllMsg(groupId);
		}
		return queryAllMsgAndMsgIndexWithSendTime(groupId, msgId, target.sendTime);
	}

	/**
	 * Messages of a group sent at sendTime or later, oldest first.
	 */
	public static List<ChatMessage2> queryAllMsgAndMsgIndexWithSendTime(String groupId, String msgId, String sendTime) {
		return queryList("SELECT * FROM MsgCacheItem WHERE groupId=? AND sendTime>=? ORDER BY sendTime asc,direction asc",
				new String[] { groupId, StringUtil.nullToEmpty(sendTime) });
	}

	public static ChatMessage2 queryEarlyestMsgItemByGroupId(String groupId) {
		return queryOne("SELECT * FROM MsgCacheItem WHERE groupId=? ORDER BY sendTime asc,direction asc LIMIT 1", new String[] { groupId });
	}

	public static ChatMessage2 queryLastestMsgItemByGroupId(String groupId) {
		return queryOne("SELECT * FROM MsgCacheItem WHERE groupId=? ORDER BY sendTime desc,direction asc LIMIT 1", new String[] { groupId });
	}

	/**
	 * The newest message of a group that is neither sending (2, 3) nor failed (5).
	 */
	public static ChatMessage2 queryLastestMsgItemByGroupIdWhichNotSendingOrFail(String groupId) {
		return queryOne("SELECT * FROM MsgCacheItem WHERE groupId=? AND status NOT IN (2,3,5) ORDER BY sendTime desc,direction asc LIMIT 1",
				new String[] { groupId });
	}

	/**
	 * The newest unread mention of the given notify type in a group.
	 */
	public static ChatMessage2 queryLastestMentionMsgItem(String groupId, int notifyType) {
		return queryOne("SELECT * FROM MsgCacheItem WHERE groupId=? AND notifyType=? AND notifyStatus=0 ORDER BY sendTime desc LIMIT 1",
				new String[] { groupId, String.valueOf(notifyType) });
	}

	/**
	 * Number of unread mentions of the given notify type in a group; 0 on error.
	 */
	public static int queryMentionUnreadCount(String groupId, int notifyType) {
		return count("SELECT count(1) FROM MsgCacheItem WHERE groupId=? AND notifyType=? AND notifyStatus=0",
				new String[] { groupId, String.valueOf(notifyType) });
	}

	/**
	 * Number of received voice messages (type 3) of a group not played yet.
	 */
	public static int getUnreadVdCount(String groupId) {
		return count("SELECT count(1) FROM MsgCacheItem WHERE groupId=? AND msgType=3 AND status=0 AND direction<>1",
				new String[] { groupId });
	}

	private static int count(String sql, String[] args) {
		Cursor cursor = null;
		int count = 0;
		try {
			cursor = StoreManager.getInstance().getReadableDatabase().rawQuery(sql, args);
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			DebugLog.verbose(MsgCacheItem.class.getSimpleName(), e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return count;
	}

	public static void updateState(String msgId, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		StoreManager.getInstance().getWritableDatabase().update("MsgCacheItem", values, "msgId=?", new String[] { msgId });
	}

	public static void updateNotifyStaus(String msgId, int notifyStatus) {
		ContentValues values = new ContentValues();
		values.put("notifyStatus", notifyStatus);
		StoreManager.getInstance().getWritableDatabase().update("MsgCacheItem", values, "msgId=?", new String[] { msgId });
	}

	public static void updateNotifyStatusInThread(String msgId, int notifyStatus) {
		AsyncExecutor.executeDefault(null, new NotifyCallback(msgId, notifyStatus));
	}

	/**
	 * Marks the received messages and mentions of a group as read. Unplayed voices (type 3) keep
	 * their state.
	 */
	public static void markAllAsRead(String groupId) {
		StoreManager.getInstance().getWritableDatabase().execSQL(
				"UPDATE MsgCacheItem SET status=1 WHERE groupId=? AND status=0 AND direction<>1 AND msgType<>3", new Object[] { groupId });
		StoreManager.getInstance().getWritableDatabase().execSQL(
				"UPDATE MsgCacheItem SET notifyStatus=1 WHERE groupId=? AND notifyStatus=0", new Object[] { groupId });
	}

	/**
	 * Messages still sending when the sender stops are marked failed (5).
	 */
	public static void cancelAllSending() {
		StoreManager.getInstance().getWritableDatabase().execSQL("UPDATE MsgCacheItem SET status=5 WHERE status IN (2,3)");
	}

	/**
	 * Deletes one message. A blank groupId matches the message in any group.
	 */
	public static void delete(String groupId, ChatMessage2 msg) {
		if (msg == null) {
			return;
		}
		if (StringUtil.isBlank(groupId)) {
			StoreManager.getInstance().getWritableDatabase().delete("MsgCacheItem", "msgId=?", new String[] { msg.msgId });
		} else {
			StoreManager.getInstance().getWritableDatabase().delete("MsgCacheItem", "groupId=? AND msgId=?",
					new String[] { groupId, msg.msgId });
		}
	}

	/**
	 * A cancel message (type 13) is not stored, and the message it cancels (sourceMsgId) is
	 * removed.
	 */
	public static void deleteCancelMsg(ChatMessage2 msg) {
		if (msg == null) {
			return;
		}
		StoreManager.getInstance().getWritableDatabase().delete("MsgCacheItem", "msgId=?", new String[] { msg.msgId });
		if (!StringUtil.isBlank(msg.sourceMsgId)) {
			StoreManager.getInstance().getWritableDatabase().delete("MsgCacheItem", "msgId=?", new String[] { msg.sourceMsgId });
		}
	}

	/**
	 * Clears the history of one group.
	 */
	public static void delMessage(String groupId) {
		StoreManager.getInstance().getWritableDatabase().delete("MsgCacheItem", "groupId=?", new String[] { groupId });
	}

	public static void deleteAllMsg() {
		StoreManager.getInstance().getWritableDatabase().delete("MsgCacheItem", null, null);
	}
}
