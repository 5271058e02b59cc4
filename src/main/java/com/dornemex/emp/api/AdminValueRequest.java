/*
 * Requests an administrator value from the open-access endpoint (type 3). The same four fields,
 * method, eid, openid and token, go out both in the JSON body and as name-value pairs, so the two
 * outputs stay in step.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class AdminValueRequest extends BaseRequest {
	public String method;
	public String eid;
	public String openId;
	public String token;

	public JSONObject buildJsonBody() throws Exception {

		JSONObject jo = new JSONObject();
		jo.put("method", method);
		jo.put("eid", eid);
		// The wire key is lowercase "openid", not the field name openId, and getParams uses the
		// same spelling.
		jo.put("openid", openId);
		jo.put("token", token);
		return jo;
	}

	public void initRequest() {
		setTypeAndPath(3, "openaccess/getAdminValue");
	}

	public NameValuePair2[] getParams() {
		return new NameValuePair2[] { pairOf("method", method),
				pairOf("eid", eid), pairOf("openid", openId),
				pairOf("token", token) };
	}

	public boolean isJsonBody() {
		return true;
	}
}
