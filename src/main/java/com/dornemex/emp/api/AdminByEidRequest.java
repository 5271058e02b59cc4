/*
 * Requests the administrators of the enterprise named by eid from the open-access endpoint (type
 * 3). It sends eid as a JSON body and adds appkey, signature and the current open token as extra
 * pairs.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 获取管理员接口
 * 
 *
 */
public class AdminByEidRequest extends BaseRequest {

	public String eid;

	public JSONObject buildJsonBody() throws Exception {
		JSONObject jo = new JSONObject();
		jo.put("eid", eid);
		return jo;
	}

	public void initRequest() {
		setTypeAndPath(3, "openaccess/newrest/getAdminByEid");
	}

	public NameValuePair2[] getParams() {
		return null;
	}

	public boolean isJsonBody() {
		return true;
	}

	@Override
	public NameValuePair2[] getExtraParams() {
		// openToken is read from the static HttpRemoter field each time this runs, so it carries
		// whatever token is current when the request is built.
		return NameValuePair2.pairOf("appkey", "YOUR_APP_KEY")
				.pairOf(
						"signature",
						"YOUR_SIGNATURE")
				.pairOf("openToken", HttpRemoter.openToken).toArray();
	}
}
