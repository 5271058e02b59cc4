package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 获取lastUpdateTime之后有变化的群组列表，结果由GroupListResult解析。
 */
public class GroupListRequest extends BaseRequest {

	private String lastUpdateTime;
	// 企业身份（open_eid），为空时取当前身份的群组
	private String eid;

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/groupList.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		if (eid == null || eid.length() == 0) {
			return new NameValuePair2[] { param("lastUpdateTime", lastUpdateTime) };
		}
		return new NameValuePair2[] { param("lastUpdateTime", lastUpdateTime), param("eid", eid) };
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}
}
