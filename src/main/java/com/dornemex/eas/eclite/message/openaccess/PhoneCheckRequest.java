/*
 * Checks a phone number on the phonecheck_new path. The single phone value goes into both the JSON
 * body and a one-element form pair array.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 检查手机号
 * 
 */
public class PhoneCheckRequest extends BaseRequest {

	private String phone;

	@Override
	public JSONObject buildJsonBody() throws Exception {
		JSONObject jo = new JSONObject();
		jo.put("phone", phone);
		return jo;
	}
	// 是否发送json方式请求
	@Override
	public boolean isJsonBody() {
		return true;
	}

	@Override
	public void initRequest() {
		setTypeAndPath(3, "openaccess/user/phonecheck_new");

	}

	@Override
	public NameValuePair2[] getParams() {
		return NameValuePair2.pairOf("phone", phone).toArray();
	}

	/**
	 * Should run before building; a null phone is left out of the JSON body by put.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

}
