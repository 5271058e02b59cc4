/*
 * Builds a verification call that sends the phone and token set through the setters as a JSON body
 * to valicheckcode, in mode 2, with no form pairs.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class CheckCodeVerifyRequest extends BaseRequest {
	private String phone;
	private String token;
	@Override
	public JSONObject buildJsonBody() throws Exception {
		// Both setters should run before the body is built; put drops a key whose value is null,
		// so an unset field is simply absent.
		JSONObject jo=new JSONObject();
		jo.put("phone", phone);
		jo.put("token", token);
		return jo;
	}

	@Override
	public void initRequest() {

		setMode(2);
		setTypeAndPath(3, "openaccess/user/valicheckcode");
	}

	@Override
	public NameValuePair2[] getParams() {
		return null;
	}
	
	public void setPhone(String phone){
		this.phone=phone;
	}
	
	public void setToken(String token){
		this.token=token;
	}
	
	
}
