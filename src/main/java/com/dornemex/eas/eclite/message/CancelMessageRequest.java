/*
 * Requests that one message in a group be withdrawn, sending the group id and message id together
 * with the withdrawal window taken from shell preferences.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

/**
 * 消息撤销请求消息
 */
public class CancelMessageRequest extends BaseRequest {
	// 群组
	private String groupId = "";
	// 撤销消息id
	private String msgId = "";

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/cancelMessage.action");
	}

	/**
	 * canCancelMsgMin is read fresh from ShellPreferences2 on every call and sent as an integer,
	 * so a changed preference applies from the next request on.
	 */
	@Override
	public NameValuePair2[] getParams() {
		return NameValuePair2.pairOf("groupId", groupId).pairOf("msgId", msgId)
				.pairOfInt("canCancelMsgMin", ShellPreferences2.getInstance().getCanCancelMsgMin()).toArray();
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
}
