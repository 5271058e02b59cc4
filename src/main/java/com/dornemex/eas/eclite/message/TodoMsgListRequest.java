package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 待办消息列表，按状态（todoStatus）分页，从msgId/score处向新或向旧加载。
 */
public class TodoMsgListRequest extends BaseRequest {

	private String groupId;
	private String userId;
	private String msgId;
	private String loadType;
	private String todoStatus;
	/**
	 * Page size when setCount is not called.
	 */
	private int count = 20;
	/**
	 * Sent as decimal text, so an unset score goes out as 0.
	 */
	private long score;

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/todo/msgList.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		// type is "new" or "old": messages after or before msgId.
		return new NameValuePair2[] { param("groupId", groupId),
				param("userId", userId),
				param("msgId", msgId),
				param("type", loadType),
				param("status", todoStatus),
				intParam("count", count),
				param("score", String.valueOf(score)) };
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setLoadType(String loadType) {
		this.loadType = loadType;
	}

	public void setTodoStatus(String todoStatus) {
		this.todoStatus = todoStatus;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setScore(long score) {
		this.score = score;
	}
}
