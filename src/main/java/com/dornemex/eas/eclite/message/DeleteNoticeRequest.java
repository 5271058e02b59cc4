/*
 * Deletes a group notice by its id, sending noticeId and the open token as a JSON body to
 * ecLite/convers/notice/delete.action.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeleteNoticeRequest extends BaseRequest {
	//群公告id
	private String noticeId ;
	private String openToken ;


	@Override
	public JSONObject buildJsonBody() throws Exception {
		Map<String, String> bodyMap = new HashMap<>();
		bodyMap.put("noticeId", noticeId);
		bodyMap.put("opentoken",openToken);
		JSONObject body = new JSONObject(bodyMap);
		return body;
	}


	@Override
	public void initRequest() {
		setMode(2);
		setTypeAndPath(1,
				"ecLite/convers/notice/delete.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return null;
	}

    @Override
	public boolean isJsonBody() {
		return true;
	}

	/**
	 * Both values are set only through this one method, before sending. The token travels under
	 * the lowercase key opentoken.
	 */
	public void setNoticeAndToken(String  noticeId, String openToken) {
		this.noticeId = noticeId;
		this.openToken = openToken;
	}
}
