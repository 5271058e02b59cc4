/*
 * Asks the server to create a chat group from a name and a list of member ids, sending both in one
 * JSON object with userIds as an array. Members are collected one at a time through addUserId
 * before the request is sent.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateGroupRequest extends BaseRequest {
	private String groupName = "";
	// 成员ID
	private List<String> userIds = new LinkedList<String>();

	public CreateGroupRequest() {
		this.setMode(2);
	}
	@Override
	public JSONObject buildJsonBody() throws Exception {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userIds", new JSONArray(userIds));
		body.put("groupName", this.groupName);
		JSONObject ret = new JSONObject(body);
		return ret;
	}

	@Override
	public void initRequest() {
		setMode(2);
		setTypeAndPath(1,
				"ecLite/convers/createGroup.action");

	}

	@Override
	public NameValuePair2[] getParams() {
		return null;
	}
	/**
	 * Appends in call order and accepts duplicates and null ids. The null check rebuilds the list,
	 * which the field initializer already creates.
	 */
	public void addUserId(String id) {
		if (userIds == null) {
			userIds = new LinkedList<String>();
		}
		this.userIds.add(id);
	}
}
