/*
 * Sends the user ids as one form parameter holding JSON array text; the list starts empty, so a
 * request whose ids were never set sends an empty array.
 */
package com.dornemex.eas.eclite.message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 按微博用户ID批量获取人员信息，结果（人员列表）由PersonInfoResponse2解析到getPersonInfos。
 */
public class PersonsByWbUserIdsRequest extends BaseRequest {

	private List<String> userIds = new ArrayList<String>();

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/personsByWbUserIds.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		// Sent as JSON array text, e.g. ["id1","id2"].
		return new NameValuePair2[] { param("wbUserIds", new JSONArray(userIds).toString()) };
	}

	/**
	 * Keeps the given list itself, so later changes to it show up in the request.
	 */
	public void setUserIds(List<String> userIds) {
		this.userIds = userIds;
	}
}
