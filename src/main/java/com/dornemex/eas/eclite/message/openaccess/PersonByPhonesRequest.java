/*
 * Looks up people by phone numbers within one company. The setters fill eid, token and mobiles,
 * which are sent as a JSON body and as matching pairs.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class PersonByPhonesRequest extends BaseRequest{

	private String eid;
	private String token;
	/**
	 * mobiles is a single string sent as it is; how several numbers are joined into it is left to
	 * the caller.
	 */
	private String mobiles;

	public void setEid (String eid) {
		this.eid = eid;
	}
	public void setMobiles(String mobiles) {
		this.mobiles = mobiles;
	}
	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public JSONObject buildJsonBody() throws Exception {
		JSONObject body = new JSONObject();
		body.put("mobiles",mobiles);
		body.put("token", token);
		body.put("eid", eid);
		return body;
	}

	@Override
    public boolean isJsonBody() {
        return true;
    }
	@Override
	public NameValuePair2[] getParams() {
		return NameValuePair2.pairOf("mobiles", mobiles).pairOf("eid", eid).pairOf("token",token).toArray();
	}

	@Override
	public void initRequest() {
		// Passes 3 and a path with no leading slash, the same form as the other openaccess
		// requests.
		setTypeAndPath(3, "openaccess/user/getPersonByPhonesAndEid");
	}

}
