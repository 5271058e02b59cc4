/*
 * Sends the group id and the new name as form parameters to the update name path.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 修改群组名称
 */
public class UpdateGroupNameRequest extends BaseRequest {

	/**
	 * Both fields start empty, so a field whose setter was never called is passed to param as an
	 * empty string rather than null.
	 */
	private String groupId = "";
	private String groupName = "";

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/updateGroupName.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return new NameValuePair2[] { param("groupId", groupId), param("groupName", groupName) };
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
