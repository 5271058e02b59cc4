/*
 * Reads eid from the optional "data" object; eid stays null when that object is missing.
 */
package com.dornemex.eas.eclite.message.openaccess;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.RequestException;

import org.json.JSONObject;

public class EidResponse extends BaseResponse2 {

	public String eid;


	@Override
	protected void parseData(JSONObject data) throws Exception {

		JSONObject jsonObject = data.optJSONObject("data");
		if (jsonObject != null) {
			eid = jsonObject.optString("eid");
		}
	}
	@Override
	public void parseResponse(byte[] data) throws Exception {
		// An error already recorded on the response is raised before any bytes are parsed.
		// parseData runs only when parseJson returns a non-null object.
		if (hasError()) {
			throw new RequestException("消息错误：" + this.error);
		}
		jsonData = parseJson(data);
		if (jsonData != null)
			parseData(jsonData);
	}
}
