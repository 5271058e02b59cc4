/*
 * Keeps the data node as text. optString gives an empty string when data is absent, and getData
 * returns the stored text.
 */
package com.dornemex.eas.eclite.message;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 处理data节点为String型的请求
 */
public class StringDataResponse extends BaseResponse2 {
	private String data = "";
	
	@Override
	protected void parseData(JSONObject bodyJson) throws Exception {
		data = bodyJson.optString("data");
	}

	public String getData() {
		return data;
	}
}
