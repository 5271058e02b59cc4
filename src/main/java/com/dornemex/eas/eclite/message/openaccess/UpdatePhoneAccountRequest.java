/*
 * Binds a new phone by sending the public token, openId, phone and checkCode fields as a JSON body
 * in mode 2 on the updatePhoneAccount path. isJsonBody returns true and getParams supplies no form
 * pairs.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 修改绑定新手机号
 * 
 */
public class UpdatePhoneAccountRequest extends BaseRequest {

	public String token;

	public String openId;

	public String phone;

	public String checkCode;
	
	
	@Override
	public boolean isJsonBody() {
		return true;
	}


	@Override
	public JSONObject buildJsonBody() throws Exception {
		JSONObject jo = new JSONObject();
		// The check code is sent as set, with no ShellUtils transform, unlike the activation
		// request that takes a token.
		jo.put("token", token);
		jo.put("openId", openId);
		jo.put("phone", phone);
		jo.put("checkCode", checkCode);
		return jo;
	}

	@Override
	public void initRequest() {
		setMode(2);
		setTypeAndPath(3, "openaccess/user/phoneupdate/updatePhoneAccount");

	}

	@Override
	public NameValuePair2[] getParams() {
		return null;
	}

}
