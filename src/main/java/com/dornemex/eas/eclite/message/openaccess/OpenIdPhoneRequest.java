/*
 * Posts openId and phone as a JSON body in mode 2; both are public fields the caller sets
 * directly. isJsonBody returns true and no form pairs are given.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class OpenIdPhoneRequest extends BaseRequest{
	public String openId;
	
	public String phone;
	
	// 是否发送json方式请求
		@Override
		public boolean isJsonBody() {
			return true;
		}
	
	@Override
	public JSONObject buildJsonBody() throws Exception {
		// An unset field is null, and put then leaves its key out of the body.
		JSONObject jo = new JSONObject();
		jo.put("openId", openId);
		jo.put("phone", phone);
		return jo;
	}

	@Override
	public void initRequest() {
		setMode(2);
		setTypeAndPath(3, "openaccess/user/xxxx");
		
	}

	@Override
	public NameValuePair2[] getParams() {
		return null;
	}

}
