/*
 * Requests a phone binding code for openId and phone. isJsonBody always returns true, so both
 * fields go in the JSON body from buildJsonBody. getParams also builds the same two fields as
 * plain pairs.
 */
package com.dornemex.eas.eclite.message.openaccess;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

import org.json.JSONObject;

public class PhoneBindCodeRequest extends BaseRequest {

    public String openId;

    public String phone;

	@Override
	public JSONObject buildJsonBody() throws Exception {
		JSONObject json = new JSONObject();
		json.put("openId", openId);
		json.put("phone", phone);
		return json;
	}

	@Override
	public void initRequest() {
        setTypeAndPath(3, "openaccess/user/phonebind/fetchcode");
	}

	@Override
	public NameValuePair2[] getParams() {
		return NameValuePair2.pairOf("openId", openId)
				 .pairOf("phone", phone)
				 .toArray();
	}

	@Override
	public boolean isJsonBody() {
		return true;
	}
}
