package com.dornemex.eas.eclite.message;

import org.json.JSONArray;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 查询各企业身份（userIds）的未读消息数，结果由EnterpriseUnreadCountResponse解析。
 */
public class ConversUnreadCountRequest extends BaseRequest {

	private JSONArray userIds = new JSONArray();
	private String updateTime;
	private String lastUpdateTime;
	// 待办消息最后一次删除的时间
	public String msgLastDelUpdateTime;

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/unreadCount.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return new NameValuePair2[] { param("userIds", userIds.toString()),
				param("updateTime", updateTime),
				param("lastUpdateTime", lastUpdateTime),
				param("msgLastDelUpdateTime", msgLastDelUpdateTime) };
	}

	public void setUserIds(JSONArray userIds) {
		this.userIds = userIds;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
