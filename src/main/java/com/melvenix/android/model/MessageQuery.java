/*
 * Plain mutable holder for message query parameters: group id and GroupInfo, message id, fetch
 * kind, user id, last update time, count and message type. They are set and read through paired
 * accessors with no validation, so unset strings stay null and count stays 0.
 */
package com.melvenix.android.model;

import com.dornemex.eas.eclite.model.GroupInfo;

public class MessageQuery {

	private String groupId;
	private GroupInfo group;
	private String msgId;
	private String getType;
	private String userId;
	private String lastUpdateTime;// 最后一次更新的时间
	private int count;
	private String type;// 消息类型

	/**
	 * Returns the message type field; the separate getType field is read through getGetType
	 * instead.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public GroupInfo getGroup() {
		return group;
	}

	public void setGroup(GroupInfo group) {
		this.group = group;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getGetType() {
		return getType;
	}

	public void setGetType(String getType) {
		this.getType = getType;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
