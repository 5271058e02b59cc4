package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 获取单个群组的详细信息（含语音会议状态），结果由GroupResponse解析。
 */
public class GroupInfoRequest extends BaseRequest {

	private String groupId = "";

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/groupInfo.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return new NameValuePair2[] { param("groupId", groupId) };
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
