/*
 * Builds, without sending, the request objects for direct-message threads. Each static method
 * creates a FormPostRequest for changes or a JsonRequest for reads, fills its params map with
 * string values, and sets mInterfaceUrl to a server path, often with the thread id formatted into
 * it. No state is kept between calls, so the methods may be called in any order, and the caller
 * dispatches what is returned. isCreateMultiThread recognises a request from createMultiThread
 * only by comparing its path string, so the two literals must stay identical.
 */
package com.melvenix.android.api.directmessage;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.util.CommonUtils;

public class DirectMessageApi {

	/**
	 * 新建会话
	 * 
	 * @param userIds
	 * @param content
	 * @param attachIds
	 * @param sendEmail
	 *            是否发送email
	 * @return
	 */
	public static FormPostRequest createMultiThread(String userIds,
			String content, String attachIds, boolean sendEmail, double lat,
			double lng, String address) {
		FormPostRequest req = new FormPostRequest(true);
		// Participants is always sent, and a null id list becomes an empty string instead of being
		// left out. Null or empty attachment ids and text are left out entirely.
		req.params.put("participants", userIds == null ? "" : userIds);
		if (!CommonUtils.isEmptyOrNull(attachIds))
			req.params.put("fileids", attachIds);
		if (!CommonUtils.isEmptyOrNull(content))
			req.params.put("text", content);
		req.params.put("send_email", String.valueOf(sendEmail));

		// 拼接地址参数
		if (lat != -1 && lng != -1) {
			req.params.put("lat", String.valueOf(lat));
			req.params.put("long", String.valueOf(lng));

			if (!CommonUtils.isEmptyOrNull(address)) {
				req.params.put("address", address);
			}
		}

		req.mInterfaceUrl = "/direct_messages/new_multi.json";
		return req;
	}

	/**
	 * Tells a new-thread post apart from other FormPostRequests after the fact. Any other path,
	 * including the per-thread path that sendMessage builds, gives false.
	 */
	public static boolean isCreateMultiThread(FormPostRequest req) {
		return req.mInterfaceUrl.equals("/direct_messages/new_multi.json");
	}

	/**
	 * 会话详情
	 * 
	 * @param threadId
	 * @return
	 */
	public static JsonRequest getThread(String threadId) {
		JsonRequest req = new JsonRequest();
		// The thread id goes both into the params and into the path. For example, id 42 yields
		// /direct_messages/thread/42.json with id=42.
		req.params.put("id", threadId);
		req.mInterfaceUrl = String.format("/direct_messages/thread/%s.json",
				threadId);
		return req;
	}

	/**
	 * 发送消息
	 * 
	 * @param threadId
	 * @param content
	 * @param attachIds
	 * @param sendEmail
	 *            是否发送email
	 * @return
	 */
	public static FormPostRequest sendMessage(String threadId, String content,
			String attachIds, boolean sendEmail, double lat, double lng,
			String address) {
		FormPostRequest req = new FormPostRequest(true);
		// Unlike createMultiThread, text is put even when it is null or empty.
		req.params.put("text", content);
		if (!CommonUtils.isEmptyOrNull(attachIds))
			req.params.put("fileids", attachIds);
		req.params.put("send_email", String.valueOf(sendEmail));

		// 拼接地址参数
		if (lat != -1 && lng != -1) {
			// A value of -1 in either coordinate means no location, as in createMultiThread.
			// For example, lat -33.9 with lng 151.2 goes out, while lat -1 sends neither value.
			req.params.put("lat", String.valueOf(lat));
			req.params.put("long", String.valueOf(lng));
		}

		// Address is checked apart from the coordinates, so an address given with lat -1 still
		// goes out, without lat and long.
		if (!CommonUtils.isEmptyOrNull(address)) {
			req.params.put("address", address);
		}
		req.mInterfaceUrl = String.format(
				"/direct_messages/thread/%s/new_msg.json", threadId);
		return req;
	}

	/**
	 * Pages forward from sinceId. getMessagesBefore hits the same path with max_id instead of
	 * since_id, so the two differ only in that key. count is sent as given, with no bounds check.
	 */
	public static JsonRequest getMessagesSince(String threadId, String sinceId,
			int count) {
		JsonRequest req = new JsonRequest();
		req.params.put("id", threadId);
		req.params.put("since_id", sinceId);
		req.params.put("count", String.valueOf(count));
		req.mInterfaceUrl = String.format(
				"/direct_messages/thread/%s/messages.json", threadId);
		return req;
	}

	public static JsonRequest getMessagesBefore(String threadId, String maxId,
			int count) {
		JsonRequest req = new JsonRequest();
		req.params.put("id", threadId);
		req.params.put("max_id", maxId);
		req.params.put("count", String.valueOf(count));
		req.mInterfaceUrl = String.format(
				"/direct_messages/thread/%s/messages.json", threadId);
		return req;
	}

	public static JsonRequest getThreads(boolean containPList, Long maxTime,
			int count) {
		JsonRequest req = new JsonRequest();
		req.params.put("contain_p_list", String.valueOf(containPList));
		// String.valueOf on a null Long yields the text "null", which is then sent as max_time.
		// getTopThreads treats since_time the same way.
		req.params.put("max_time", String.valueOf(maxTime));
		req.params.put("count", String.valueOf(count));

		req.params.put("inclued_total_unread", String.valueOf(true));
		req.mInterfaceUrl = "/direct_messages/threads.json";
		return req;
	}

	public static JsonRequest getTopThreads(boolean containPList,
			Long sinceTime, int count) {
		JsonRequest req = new JsonRequest();
		req.params.put("contain_p_list", String.valueOf(containPList));
		req.params.put("since_time", String.valueOf(sinceTime));
		req.params.put("count", String.valueOf(count));

		req.params.put("inclued_total_unread", String.valueOf(true));
		req.mInterfaceUrl = "/direct_messages/threads_top.json";
		return req;
	}

	public static FormPostRequest deleteThread(String id) {
		FormPostRequest req = new FormPostRequest(true);
		// The thread id travels under the key "id" here and in addParticipant. quitThread,
		// setTopThread, cancelTopThread, updateSubject and kickParticipant use "threadId" instead.
		req.params.put("id", id);
		req.mInterfaceUrl = String.format("/direct_messages/delete_thread/%s.json", id);
		return req;
	}

	public static FormPostRequest quitThread(String threadId) {
		FormPostRequest req = new FormPostRequest(true);
		req.params.put("threadId", threadId);
		req.mInterfaceUrl = String.format("/direct_messages/quit_thread/%s.json", threadId);
		return req;
	}

	/**
	 * setTopThread and cancelTopThread send identical params and differ only in the path,
	 * top_thread versus cancel_top_thread.
	 */
	public static FormPostRequest setTopThread(String threadId, String userId) {
		FormPostRequest req = new FormPostRequest(true);
		req.params.put("threadId", threadId);
		req.params.put("userId", userId);
		req.mInterfaceUrl = String.format("/direct_messages/top_thread/%s.json", threadId);

		return req;
	}

	public static FormPostRequest cancelTopThread(String threadId, String userId) {
		FormPostRequest req = new FormPostRequest(true);
		req.params.put("threadId", threadId);
		req.params.put("userId", userId);
		req.mInterfaceUrl = String.format("/direct_messages/cancel_top_thread/%s.json", threadId);

		return req;
	}

	public static FormPostRequest addParticipant(String id, String userIds) {
		FormPostRequest req = new FormPostRequest(true);
		req.params.put("id", id);
		req.params.put("participants", userIds);
		req.mInterfaceUrl = String.format("/direct_messages/thread/%s/add_participant.json", id);
		return req;
	}

	public static FormPostRequest updateSubject(String threadId, String subject) {
		FormPostRequest req = new FormPostRequest(true);
		req.params.put("threadId", threadId);
		req.params.put("subject", subject);
		// The path is fixed, so the thread is identified by the threadId param alone.
		req.mInterfaceUrl = "/direct_messages/update_subject.json";
		return req;
	}

	public static FormPostRequest kickParticipant(String threadId, String userId) {
		FormPostRequest req = new FormPostRequest(true);
		req.params.put("threadId", threadId);
		req.params.put("userId", userId);
		req.mInterfaceUrl = String.format("/direct_messages/kick_participant/%s.json", threadId);
		return req;
	}
}
