/*
 * Sends the group id and the pin status as form parameters to the toggle top path.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 会话置顶：status 为 1 时置顶，0 时取消置顶。
 */
public class ToggleGroupTopRequest extends BaseRequest {

	/**
	 * Starts empty rather than null; status starts at 0, so skipping setStatus unpins the
	 * conversation.
	 */
	private String groupId = "";
	private int status;

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/toggleTop.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return new NameValuePair2[] { param("groupId", groupId), intParam("status", status) };
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
