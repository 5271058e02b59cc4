/*
 * Removes members from a discussion group by sending a JSON body in which the member ids form an
 * array under the key userId. Callers add ids straight into the public userIds list and set
 * groupId through its setter.
 */
package com.dornemex.eas.eclite.message;

import android.text.TextUtils;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 刪除讨论组用户
 */
public class DeleteGroupUserRequest extends BaseRequest {

	// 群组ID
	private String groupId = "";

	// 成员ID
	private String userId = "";
	public List<String> userIds = new LinkedList<String>();

	public DeleteGroupUserRequest() {
		this.setMode(2);
	}
	@Override
	public JSONObject buildJsonBody() throws Exception {
		Map<String, Object> body = new HashMap<String, Object>();

		body.put("userId", new JSONArray(userIds));
		// TextUtils.isEmpty is true for both null and "", so an unset or cleared groupId leaves
		// the key out of the body entirely.
		if (!TextUtils.isEmpty(groupId)) {
			body.put("groupId", groupId);
		}
		JSONObject ret = new JSONObject(body);
		return ret;
	}

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/delGroupUser.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return null;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
