/*
 * Sends the group id and the push status as form parameters to the toggle push path.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 消息推送开关：status 为 1 时打开推送，0 时关闭。
 */
public class TogglePushRequest extends BaseRequest {

	/**
	 * Starts empty rather than null; status starts at 0, so skipping setStatus turns push off.
	 */
	private String groupId = "";
	private int status;

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/togglePush.action");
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
