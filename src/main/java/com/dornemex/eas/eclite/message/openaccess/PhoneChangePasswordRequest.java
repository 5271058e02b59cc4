/*
 * Changes a password using the phone and check code. buildJsonBody puts phone, checkCode, password
 * and passwordack exactly as set. getParams instead passes checkCode, password and passwordAck
 * each through ShellUtils.desEncryptAlt with the phone as first argument, and leaves the phone
 * plain.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;
import com.dornemex.emp.shell.ShellUtils;

/**
 * 修改密码
 * 
 */
public class PhoneChangePasswordRequest extends BaseRequest {

	/** 手机号 */
	private String phone;

	/** 验证码 */
	private String checkCode;

	/** 加密 ShellUtils#desEncryptAlt(phone, password) */
	private String password;

	// 同密码
	private String passwordAck;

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
		jo.put("password", password);
		// The JSON key is the lower-case "passwordack", while the field is passwordAck.
		jo.put("passwordack", passwordAck);
		return jo;
	}

	@Override
	public void initRequest() {
		setTypeAndPath(3, "openaccess/user/phonechangepwd");
	}

	@Override
	public NameValuePair2[] getParams() {
		// The three wrapped values are transformed afresh on every call, and the phone must
		// already be set because each transform takes it.
		return NameValuePair2.pairOf("phone", phone)
				.pairOf("checkCode", ShellUtils.desEncryptAlt(phone, checkCode))
				.pairOf("password", ShellUtils.desEncryptAlt(phone, password))
				.pairOf("passwordack",
						ShellUtils.desEncryptAlt(phone, passwordAck)).toArray();
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public void setPasswordAck(String passwordAck) {
		this.passwordAck = passwordAck;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
