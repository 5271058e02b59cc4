/*
 * Sends the group id and a comma separated list of manager ids as form parameters to the transfer
 * manager path.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 设置群管理员；managerIds 为以逗号分隔的人员ID。
 */
public class TransferManagerRequest extends BaseRequest {

	/**
	 * Public fields without setters; callers assign both directly before sending.
	 */
	public String groupId;
	public String managerIds;

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/transferManager.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return new NameValuePair2[] { param("groupId", groupId), param("managerIds", managerIds) };
	}
}
