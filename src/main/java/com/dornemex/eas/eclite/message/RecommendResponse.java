/*
 * Logs the whole reply, then reads recommend and receivedTokenType from data. getRecommend exposes
 * only the first.
 */
package com.dornemex.eas.eclite.message;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class RecommendResponse extends BaseResponse2 {
	private String recommend = "";
	private String receivedTokenType = "";
	
	@Override
	protected void parseData(JSONObject bodyJson) throws Exception {
		DebugLog.info("dalvikvm-T9", bodyJson.toString());
		// data and both keys are required, because getJSONObject and getString throw when one is
		// missing.
		JSONObject data = bodyJson.getJSONObject("data");
		recommend = data.getString("recommend");
		receivedTokenType = data.getString("receivedTokenType");
	   	if (!StringUtil.isBlank(recommend))
    		setRecommend(recommend);
	}

	private void setRecommend(String recommend2) {
		recommend = recommend2;
	}

	public String getRecommend() {
		return recommend;
	}
}
