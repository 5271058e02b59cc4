/*
 * Reads the access-number reply. When the top-level "data" key exists and is not JSON null, it
 * copies code, token and the three access numbers from it into public fields. Otherwise every
 * field stays null.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 服务端返回接入号
 * 
 */
public class AccessNumberResponse extends BaseResponse2 {

	public String code;
	public String token;

	public String cuAccessNumber;
	public String ctAccessNumber;
	public String cmAccessNumber;

	@Override
	protected void parseData(JSONObject response) throws Exception {
		// Inside data, optString turns any missing key into an empty string, not null.
		if (response.has("data") && !response.isNull("data")) {
			JSONObject data = response.getJSONObject("data");
			code = data.optString("code");
			token = data.optString("token");
			cmAccessNumber = data.optString("cmAccessNumber");
			cuAccessNumber = data.optString("cuAccessNumber");
			ctAccessNumber = data.optString("ctAccessNumber");
		}
	}

}
