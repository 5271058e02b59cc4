/*
 * Sends a signed lookup of persons by the ids string. The openToken preference is added as token,
 * read at the moment the body is built.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.SignedRequest;
import com.dornemex.emp.shell.prefs.ShellPreferences;

public class PersonsByIdsRequest extends SignedRequest {

	/**
	 * Sent as one string, in whatever format the caller gives it.
	 */
	public String ids;


	@Override
	public JSONObject buildJsonBody() throws Exception {
		JSONObject obj = new JSONObject();
		obj.put("ids", ids);
		String openToken = ShellPreferences.getInstance().getStringOrEmpty(
				"openToken");
		obj.put("token", openToken);
		return obj;
	}

	@Override 
	public void initRequest() {
		setTypeAndPath(3,
				"openaccess/contacts/getPersonsCasvirByIds");

	}


}
