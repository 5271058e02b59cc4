package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

import org.json.JSONObject;

/**
 * Reply to saving the do-not-disturb settings; only the success envelope matters.
 */
public class ManagerAckResponse extends BaseResponse2 {

	@Override
	protected void parseData(JSONObject d) throws Exception {
		// success, error and errorCode are read by BaseResponse2; the data node is not kept.
	}
}
