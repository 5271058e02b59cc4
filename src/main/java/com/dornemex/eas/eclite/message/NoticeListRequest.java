/*
 * Builds a JSON body with the group id, the id of the last notice already loaded and the open
 * token, and sends it to the notice list path; callers set the fields before the request goes out.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 群公告列表，分页时从lastId之后的公告开始取；lastId为空时取第一页。
 */
public class NoticeListRequest extends BaseRequest {
	//群组id
	private String groupId;
	//上一页最后一条公告的id
	private String lastId;
	private String openToken;

	@Override
	public JSONObject buildJsonBody() throws Exception {
		Map<String, String> bodyMap = new HashMap<>();
		bodyMap.put("groupId", groupId);
		bodyMap.put("lastId", lastId);
		// The body key is spelled opentoken, all lower case.
		bodyMap.put("opentoken", openToken);
		return new JSONObject(bodyMap);
	}

	@Override
	public void initRequest() {
		setMode(2);
		setTypeAndPath(1, "ecLite/convers/notice/list.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		// No form parameters; everything goes in the JSON body.
		return null;
	}

	@Override
	public boolean isJsonBody() {
		return true;
	}

	public void setOpenToken(String openToken) {
		this.openToken = openToken;
	}

	public void setGroupAndNotice(String groupId, String lastId) {
		this.groupId = groupId;
		this.lastId = lastId;
	}
}
