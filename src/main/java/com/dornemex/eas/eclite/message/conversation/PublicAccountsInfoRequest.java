/*
 * Looks up several public accounts at once. initRequest always sets mode 2, the body holds ids as
 * a JSON array, and getParams returns null.
 */
package com.dornemex.eas.eclite.message.conversation;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过公共号id批量查询中信息
 * 
 */
public class PublicAccountsInfoRequest extends BaseRequest {

	public String ids = null;//组建格式：["id1","id2"]

	@Override
	public JSONObject buildJsonBody() throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		
		// The String constructor parses ids as JSON text, so a value that is not a JSON array
		// throws here.
		param.put("ids", new JSONArray(ids));
		return new JSONObject(param);
	}


	@Override
	public void initRequest() {
		setMode(2);
		setTypeAndPath(1, "ecLite/convers/pubacct/publicAccountsInfo.action");
	}


	@Override
	public NameValuePair2[] getParams() {
		return null;
	}
	
}
