/*
 * Activates an account with the phone and check code on the phoneactive path. The same two plain
 * values go out both as a JSON body and as form pairs.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 激活账号
 *
 */
public class PhoneActivateRequest extends BaseRequest {

	private String phone;

	private String checkCode;

	// 是否发送json方式请求
	@Override
	public boolean isJsonBody() {
		return true;
	}

	@Override
	public JSONObject buildJsonBody() throws Exception {
		JSONObject jo = new JSONObject();
		jo.put("phone", phone);
		jo.put("checkCode", checkCode);
		return jo;
	}

	@Override
	public void initRequest() {
		setTypeAndPath(3, "openaccess/user/phoneactive");
	}

	@Override
	public NameValuePair2[] getParams() {
		// Here checkCode goes out unchanged, whereas PhoneActiveWithTokenRequest on the same path
		// passes it through ShellUtils.desEncryptAlt with the phone.
		return NameValuePair2.pairOf("phone", phone)
				.pairOf("checkCode", checkCode).toArray();
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
