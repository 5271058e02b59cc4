/*
 * Fetches people by a string of oids with a token, offered both as a JSON body and as name-value
 * pairs.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class PersonsByOidsRequest extends BaseRequest{

	/**
	 * oids is sent as one string; its format is up to the caller.
	 */
	private String oids;
	private String token;

	public void setOids(String oids) {
		this.oids = oids;
	}
	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public JSONObject buildJsonBody() throws Exception {
		JSONObject body = new JSONObject();
		body.put("oids",oids);
		body.put("token", token);
		return body;
	}

	@Override
    public boolean isJsonBody() {
        return true;
    }

	@Override
	public NameValuePair2[] getParams() {
		return NameValuePair2.pairOf("oids", oids).pairOf("token",token).toArray();
	}

	@Override
	public void initRequest() {
		setTypeAndPath(3, "openaccess/user/getPersonsByOids");
	}

}
