/*
 * Requests deletion of a discussion group by sending its groupId to
 * ecLite/convers/delGroup.action. getGroupId lets the caller read back which group the request
 * targets.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 刪除讨论组
 */
public class DeleteGroupRequest extends BaseRequest {

	// 群组ID
	private String groupId = "";

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/delGroup.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return NameValuePair2.pairOf("groupId", groupId).toArray();
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}
}
