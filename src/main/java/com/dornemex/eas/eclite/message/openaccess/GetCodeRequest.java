/*
 * Asks for a verification code for one phone number. The phone from setPhone goes into a JSON body
 * for the getcode path in mode 2, and getParams supplies no form pairs.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 获得验证码 by phone
 * 
 */
public class GetCodeRequest extends BaseRequest {
    private String phone;
	@Override
	public JSONObject buildJsonBody() throws Exception {
		JSONObject jo=new JSONObject();
		jo.put("phone", phone);
		return jo;
	}

	@Override
	public void initRequest() {

		setMode(2);
		setTypeAndPath(3, "openaccess/user/getcode");
	}

	@Override
	public NameValuePair2[] getParams() {
		return null;
	}
	
	public void setPhone(String phone){
		this.phone=phone;
	}
	
}
