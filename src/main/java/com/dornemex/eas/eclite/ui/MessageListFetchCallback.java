package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.List;
import java.util.Map;

 /**
  * Fetches a page of messages in the background; private and public-account chats use different
  * caches and fetcher overloads.
  */
 class MessageListFetchCallback extends AsyncExecutor.Callback<Object> {
	 final ChatActivity activity;
	 // The update time that run goes on from, for success too: LoadMessagesTask, run beside this one, sets the
	 // activity's anew from the stored one alone, which has no fallback below.
	 String lastUpdateTime;
	 
	 MessageListFetchCallback(final ChatActivity activity) {
		 this.activity = activity;
	 }
	 
	 @Override
	 public void fail(final Object nouse, final AbsException exc) {
		 // Clears the flag so a later fetch can start after a failure.
		 activity.fetching = false;
	 }
	 
	 @Override
	 public void run(final Object nouse) throws AbsException {
		 if (StringUtil.isBlank(activity.publicId)) {
			 activity.lastUpdateTime = lastUpdateTime = Cache.getUpdateLastUpdateTime(activity.groupId);
			 DebugLog.info("ChatActivity startFetcher()======getMessageListPadding starting======");
			 // A conversation begun by one's own message has no stored update time: the send caches it without one, and
			 // the chat's fetches came before the home's poll stored the group (a group without a row keeps none). It
			 // goes on from the latest cached message, as a load without a usable cursor does.
			 if (StringUtil.isBlank(lastUpdateTime)) {
				 final ChatMessage2 latest = MsgCacheItem.queryLastestMsgItemByGroupId(activity.groupId);
				 if (latest != null) {
					 activity.lastUpdateTime = lastUpdateTime = latest.msgId;
				 }
			 }
			 // The group's last message, as a group list gave it (the home's poll, before the chat opened),
			 // not cached: the newer messages are fetched as a back load.
			 activity.needsBackLoad = activity.needsBackLoad || activity.group != null && !StringUtil.isBlank(activity.group.lastMsgId)
					 && MsgCacheItem.loadMsg(activity.groupId, activity.group.lastMsgId) == null;
			 // No stored update time: fetch the first 20 messages from the front, with no cursor.
			 if (StringUtil.isBlank(lastUpdateTime)) {
				 activity.chatInfo.fetchMessages(activity.groupId, activity.userId, null, "new", 20, activity.lastUpdateTime, activity.group, "front", null, null);
				 // A chat opened by person before its group was stored takes the group that the page came from.
				 if (StringUtil.isBlank(activity.groupId)) {
					 activity.groupId = activity.chatInfo.getGroupId();
				 }
				 // A group's first page is then shown as a back load shows it.
				 activity.needsBackLoad = activity.needsBackLoad || !StringUtil.isBlank(activity.groupId);
			 }
			 else if (activity.needsBackLoad) {
				 ChatMessage2 message = null;
				 Map<String, Integer> indexMap = null;
				 // A chat opened again has no cursor yet: it goes on from the cache's, as success takes it.
				 if (StringUtil.isBlank(activity.backCursor)) {
					 activity.backCursor = lastUpdateTime;
				 }
				 // With no adapter yet, the last message and index map are passed as null.
				 if (activity.messageAdapter != null) {
					 message = activity.messageAdapter.getLastMessage();
					 indexMap = activity.messageAdapter.unreadCounts;
				 }
				 activity.chatInfo.fetchMessages(activity.groupId, activity.userId, activity.backCursor, "new", 20, activity.lastUpdateTime, activity.group, "back", message, indexMap);
			 }
			 DebugLog.info("ChatActivity startFetcher()******getMessageListPadding end**********");
		 }
		 else {
			 activity.lastUpdateTime = lastUpdateTime = PublicGroupCacheItem.getUpdateLastUpdateTime(activity.groupId);
			 if (StringUtil.isBlank(activity.lastUpdateTime)) {
				 activity.chatInfo.fetchMessagesFromCache(activity.publicId, activity.groupId, activity.userId, null, "new", 20, activity.lastUpdateTime, activity.group, "front");
				 // A group's first page is then shown as a back load shows it.
				 activity.needsBackLoad = activity.needsBackLoad || !StringUtil.isBlank(activity.groupId);
			 }
			 else if (activity.needsBackLoad) {
				 activity.chatInfo.fetchMessagesFromCache(activity.publicId, activity.groupId, activity.userId, activity.backCursor, "new", 20, activity.lastUpdateTime, activity.group, "back");
			 }
		 }
	 }
	 
	 @Override
	 public void success(final Object nouse) {
		 // Messages are shown only after a back load; otherwise success does nothing.
		 if (activity.needsBackLoad) {
			 if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				 activity.progressDialog.dismiss();
				 activity.progressDialog = null;
			 }
			 activity.fetching = false;
			 int offset;
			 // With no update time the page size is 20; otherwise it is the fetcher's loaded
			 // count, e.g. 35 reads cache rows "0,35".
			 if (StringUtil.isNullOrBlank(lastUpdateTime)) {
				 offset = 20;
			 }
			 else {
				 offset = activity.chatInfo.getLoadedCount();
			 }
			 final List<ChatMessage2> msgList = Cache.loadMsgFromCache(activity.groupId, "0," + offset);
			 // Cleared before the empty check, so an empty cache does not keep the back load
			 // pending.
			 activity.needsBackLoad = false;
			 if (msgList != null && msgList.size() != 0) {
				 activity.backCursor = Cache.getGroupLastUpdateTime(activity.groupId);
				 // without a usable cursor, continue from the latest cached message
				 if (StringUtil.isBlank(activity.backCursor) || activity.backCursor.equals("FRONT")) {
					 final ChatMessage2 message = MsgCacheItem.queryLastestMsgItemByGroupId(activity.groupId);
					 activity.backCursor = message.msgId;
				 }
				 // The first cached item supplies userId, firstMsgId and firstSendTime.
				 activity.userId = msgList.get(0).fromUserId;
				 activity.firstMsgId = msgList.get(0).msgId;
				 activity.firstSendTime = msgList.get(0).sendTime;
				 // Shown as read, on this pass: a send answered before a posted show would be undone by
				 // the cache's older copy.
				 new AppendMessagesTask(activity, msgList).run();
				 activity.loadedCount += offset;
				 // The unread count is shown once, on the first load that finds messages.
				 if (!activity.initialLoadDone) {
					 activity.initialLoadDone = true;
					 activity.showUnreadCount(activity.unreadCount);
				 }
			 }
		 }
	 }
}
