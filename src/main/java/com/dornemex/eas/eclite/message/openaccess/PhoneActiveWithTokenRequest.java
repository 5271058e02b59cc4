/*
 * Activates a bound phone using a token. The token and phone go out as set, while the check code
 * is replaced by ShellUtils.desEncryptAlt(phone, checkCode) in both the JSON body and the form
 * pairs.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;
import com.dornemex.emp.shell.ShellUtils;

/**
 * 激活绑定的手机号
 * 
 */
public class PhoneActiveWithTokenRequest extends BaseRequest {

	private String phone;

	private String token;

	private String checkCode;

	// 是否发送json方式请求
	@Override
	public boolean isJsonBody() {
		return true;
	}

	@Override
	public JSONObject buildJsonBody() throws Exception {
		JSONObject jo = new JSONObject();
		jo.put("token", token);
		jo.put("phone", phone);
		// The phone must be set before the body is built, since it is the first argument of the
		// transform; with a null phone the result rests on ShellUtils.
		jo.put("checkCode", ShellUtils.desEncryptAlt(phone, checkCode));
		return jo;
	}

	@Override
	public void initRequest() {
		setTypeAndPath(3, "openaccess/user/phoneactive");
	}

	@Override
	public NameValuePair2[] getParams() {
		return NameValuePair2.pairOf("token", token).pairOf("phone", phone)
				.pairOf("checkCode", ShellUtils.desEncryptAlt(phone, checkCode))
				.toArray();
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

}
