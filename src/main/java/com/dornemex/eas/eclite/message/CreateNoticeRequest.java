/*
 * Creates a group notice by sending the group id, title, content and open token as one JSON body
 * to ecLite/convers/notice/create.action. setNotice fills all four fields in a single call before
 * sending.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CreateNoticeRequest extends BaseRequest {
	//群组id
	private String groupId ;
	//群公告标题
	private String title ;
	//群组内容
	private String content ;
	private String openToken ;

	@Override
	public JSONObject buildJsonBody() throws Exception {
		Map<String, String> bodyMap = new HashMap<>();
		bodyMap.put("groupId", groupId);
		bodyMap.put("title", title);
		bodyMap.put("content", content);
		// The token goes out under the lowercase key opentoken, not under the field's own
		// spelling.
		bodyMap.put("opentoken",openToken);
		JSONObject body = new JSONObject(bodyMap);
		return body;
	}

	@Override
	public void initRequest() {
		setMode(2);
		setTypeAndPath(1,
				"ecLite/convers/notice/create.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return null;
	}

    public boolean isJsonBody() {
        return true;
    }

		/**
		 * Overwrites all four fields together, so a second call replaces the whole notice.
		 */
		public void setNotice(String groupId, String title, String content, String
			openToken) {

		this.groupId = groupId;
		this.title = title;
		this.content = content;
		this.openToken = openToken;

	}
}
