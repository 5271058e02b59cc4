/*
 * Adds two counters to the message list parse, read from the same data node after the base class
 * has parsed the messages.
 */
package com.dornemex.eas.eclite.message;

import org.json.JSONObject;

/**
 * 待办消息列表：消息的解析同MessageListResponse，另带待办未处理数和通知未读数。
 */
public class MsgListResponse extends MessageListResponse {

	public int undoCount;
	public int notifyUnreadCount;

	@Override
	protected void parseData(JSONObject root) throws Exception {
		super.parseData(root);
		// getJSONObject throws when data is absent, so the reply must carry a data object.
		JSONObject data = root.getJSONObject("data");
		undoCount = optInt(data, "undoCount");
		notifyUnreadCount = optInt(data, "notifyUnreadCount");
	}

	public boolean hasMore() {
		return isMore();
	}
}
