/*
 * Pulls pages of chat messages from the server and stores them in the local message cache, for
 * regular groups and for public accounts. fetchMessages sends a MessageListRequest and retries
 * server-side failures. For a "back" load it keeps requesting the next page recursively while the
 * server reports more, adding each page's count to loadedCount. For group chats with active users
 * it also resets unread counts and posts an ItemsResult on the bus. The public-account path sends
 * a PublicMessageListRequest and saves through Cache.saveMsgs, following the same paging rules.
 */
package com.melvenix.android.util;

import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.melvenix.android.model.MessageQuery;
import com.melvenix.android.model2.ContextHolder;
import com.melvenix.android.model2.ItemsResult;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.MsgUnreadCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.message.MessageListRequest;
import com.dornemex.eas.eclite.message.MessageListResponse;
import com.dornemex.eas.eclite.message.conversation.PublicMessageListRequest;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageFetcher {

	private int loadedCount = 0;

	private String groupId;

	/**
	 * Set once an older-history page reports no more messages; nothing in this class clears it.
	 */
	private boolean reachedEnd;
	/**
	 * False when the last response carried the network-failure message, true after any other
	 * response.
	 */
	private boolean networkAvailable = true;

	/**
	 * Counts retries across recursive calls; reset to zero when a request succeeds or fails for a
	 * network reason.
	 */
	private int retryCount = 0;
	private int maxRetry = 3;


	public static void cacheMessages(String groupId, String msgId, List<ChatMessage2> messages) {
		if (!TextUtils.isEmpty(groupId)) {
			long startTime = System.currentTimeMillis();
			if (AppGlobals.isRunning) {
				Cache.saveMsgList(groupId, msgId, messages);
				DebugLog.info("EcLiteCache", "CACHE_MESSAGE_LIST use:" + (System.currentTimeMillis() - startTime));
			}
		}
	}

	/**
	 * Walks back from the newest message past the current user's own trailing messages, then
	 * returns the ids from the last message by someone else through to the end. For [A from
	 * another user, B mine, C mine] the walk stops at A and returns A, B, C. If every message is
	 * the current user's, the list is empty.
	 */
	private List<String> collectUnreadIds(List<ChatMessage2> msgs) {
		List<String> unReadMessageList = new ArrayList<String>();
		int i = msgs.size() - 1;
		for (; i >= 0; i--) {
			ChatMessage2 msg = msgs.get(i);
			String fromUserId = msg.fromUserId;
			if (!fromUserId.equals(CurrentUser.get().id)) {
				break;
			}
		}
		if (i >= 0) {
			while (i < msgs.size()) {
				unReadMessageList.add(msgs.get(i).msgId);
				i++;
			}
		}
		return unReadMessageList;
	}

	private void resetUnread(String groupId, List<String> msgIdList) {
		MsgUnreadCacheItem.resetUnReadCount(groupId, msgIdList);
		MsgUnreadCacheItem.cleanExpired();
	}


	public int getLoadedCount() {
		return loadedCount;
	}


	public boolean isReachedEnd() {
		return reachedEnd;
	}

	/** The group of the last page that brought messages, as the server answered it. */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * 拉取消息列表并写入缓存，失败时重试
	 */
	public void fetchMessages(String groupId, String userId, String msgId, String type, int count, String lastUpdateTime, GroupInfo group, String getType, ChatMessage2 groupInfo, Map<String, Integer> activeUserList) {
		// Only group-type chats with a non-null groupInfo and at least one active user get unread
		// handling. The bus subscriber passes nulls for these, so its fetches never do.
		boolean groupChatFlag = (groupInfo != null && group != null && group.groupType == 1
				&& null != activeUserList && activeUserList.size() > 0);

		MessageListRequest request = new MessageListRequest();
		request.setGroupId(groupId);
		request.setUserId(userId);
		request.setCount(count);
		request.setType(type);
		request.setMsgId(msgId);
		MessageListResponse response = new MessageListResponse();
		HttpRemoter.send(request, response);
		if (response.isSuccess()) {
			DebugLog.info("ChatActivity startFetcher()====>getMessagelistPadding loadmsg success...");
		} else {
			DebugLog.info("ChatActivity startFetcher()====>getMessagelistPadding loadmsg fail..." + response.getError());
		}
		// The network-failure message is matched by its exact text, and that match decides both
		// networkAvailable and whether a retry is attempted.
		if (response.getError().equals("网络请求失败，请检查你的网络")) {
			networkAvailable = false;
		} else {
			networkAvailable = true;
		}
		if (!response.isSuccess() && !response.getError().equals("网络请求失败，请检查你的网络")) {
			// With maxRetry at 3 the check passes for counts 0 to 3, so up to four retries follow
			// the first attempt. After that, the failed response falls through and is processed
			// like any other.
			if (retryCount <= maxRetry) {
				retryCount++;
				fetchMessages(groupId, userId, msgId, type, count, lastUpdateTime, group, getType, groupInfo, activeUserList);
				return;
			}
		} else {
			retryCount = 0;
		}

		List<ChatMessage2> messages = response.getMessages();
		if (messages != null && messages.size() > 0) {

			String shareGroupId = response.getGroupId();
			this.groupId = shareGroupId;
			ChatMessage2 msg4 = messages.get(messages.size() - 1);

			if (getType.equals("back")) {
				MessageFetcher.cacheMessages(shareGroupId, msg4.msgId, response.getMessages());
				loadedCount += response.getCount();
				if (groupChatFlag) {
					List<String> unReadMessageList = collectUnreadIds(messages);
					// Returning here also skips the request for the next page, so a page whose
					// messages are all the current user's ends the back load.
					if (unReadMessageList.size() <= 0) {
						return;
					}
					resetUnread(shareGroupId, unReadMessageList);
					ItemsResult results = new ItemsResult(false, null);
					BusProvider.post(results);
				}

				if (response.isMore()) {
					// The next page is requested after the last message of this page, using the
					// group id the server returned.
					fetchMessages(shareGroupId, msg4.fromUserId, msg4.msgId, "new", count, msg4.sendTime, group, "back", groupInfo, activeUserList);
				}
			} else {
				String firstMsgId;
				if (type.equals("new")) {
					firstMsgId = msg4.msgId;
				} else {
					// Older-history loads key the cache on the group's stored last update time
					// rather than on a message id.
					firstMsgId = Cache.getGroupLastUpdateTime(shareGroupId);
					if (!response.isMore()) {
						reachedEnd = true;
					}
				}

				MessageFetcher.cacheMessages(shareGroupId, firstMsgId, response.getMessages());
			}
		}
	}



	/**
	 * Same as fetchMessagesFromCache: the public account overload.
	 */
	public void fetchMessages(String publicId, String groupId, String userId, String msgId, String type, int count, String lastUpdateTime, GroupInfo group, String getType) {
		fetchMessagesFromCache(publicId, groupId, userId, msgId, type, count, lastUpdateTime, group, getType);
	}

	/**
	 * 拉取公共号消息列表并写入缓存
	 */
	public void fetchMessagesFromCache(String publicId, String groupId, String userId, String msgId, String type, int count, String lastUpdateTime, GroupInfo group, String getType) {
		PublicMessageListRequest request = new PublicMessageListRequest();
		request.setPublicId(publicId);
		request.setGroupId(groupId);
		request.setUserId(userId);
		request.setCount(count);
		request.setType(type);
		request.setMsgId(msgId);
		MessageListResponse response = new MessageListResponse();
		HttpRemoter.send(request, response);

		String shareGroupId = response.getGroupId();
		if (response.isSuccess()) {
			DebugLog.info("ChatActivity startFetcher()====>getMessagelistPadding loadmsg success...");
		} else {
			DebugLog.info("ChatActivity startFetcher()====>getMessagelistPadding loadmsg fail..." + response.getError());
		}
		if (response.getError().equals("网络请求失败，请检查你的网络")) {
			networkAvailable = false;
		} else {
			networkAvailable = true;
		}

		List<ChatMessage2> messages = response.getMessages();
		if (messages != null && messages.size() > 0) {

			ChatMessage2 msg4 = messages.get(messages.size() - 1);

			if (getType.equals("back")) {
				Cache.saveMsgs(publicId, shareGroupId, msg4.msgId, response.getMessages());
				loadedCount += response.getCount();

				if (response.isMore()) {
					fetchMessagesFromCache(publicId, response.getGroupId(), msg4.fromUserId, msg4.msgId, "new", count, msg4.sendTime, group, "back");
				}
			} else {
				String firstMsgId;
				if (type.equals("new")) {
					firstMsgId = msg4.msgId;
				} else {
					firstMsgId = PublicGroupCacheItem.getUpdateLastUpdateTime(shareGroupId);
					if (!response.isMore()) {
						reachedEnd = true;
					}
				}

				Cache.saveMsgs(publicId, shareGroupId, firstMsgId, response.getMessages());
			}

		}
	}

	public void setLoadedCount(int loadedCount) {
		this.loadedCount = loadedCount;
	}

	/**
	 * Otto bus handler that unpacks the query and runs a regular group fetch with no unread
	 * handling.
	 */
	@Subscribe
	public void onNeedNewsPadding(ContextHolder contextHolder) {
		if (null != contextHolder) {
			MessageQuery query = contextHolder.getContext();
			fetchMessages(query.getGroupId(), query.getUserId(), query.getMsgId(), query.getType(), query.getCount(), query.getLastUpdateTime(), query.getGroup(), query.getGetType(), null, null);
		}
	}


}
