/*
 * Deletes one message from a group. It switches to mode 2 and posts groupId and msgId as a JSON
 * body to the type-1 delMsg path.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class DeleteMessageRequest extends BaseRequest {

	public String groupId="";
	public String msgId="";
	
	public JSONObject buildJsonBody() throws Exception {

		JSONObject result = new JSONObject();
		// putOpt leaves out keys whose value is null, so a field set to null is dropped from the
		// body, while the empty-string defaults are kept.
		result.putOpt("groupId", groupId);
		result.putOpt("msgId", msgId);

		return result;
	}

	public void initRequest() {

		setMode(2);
		setTypeAndPath(1, "ecLite/convers/notrace/delMsg");
	}

	public NameValuePair2[] getParams() {

		return null;
	}

	public boolean isJsonBody() {

		return true;
	}

}
