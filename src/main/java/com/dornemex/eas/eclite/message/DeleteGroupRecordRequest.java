/*
 * Asks the server to delete a group's chat record, identified only by groupId. If setGroupId is
 * never called, the empty-string default is sent.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 删除群组聊天记录
 */
public class DeleteGroupRecordRequest extends BaseRequest {

	// 群组ID
	private String groupId = "";

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/delGroupRecord.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return NameValuePair2.pairOf("groupId", groupId).toArray();
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
