package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

import org.json.JSONObject;

/**
 * Reply to dissolving a group or changing its favourite mark; only the success envelope matters.
 */
public class AckResponse extends BaseResponse2 {

	@Override
	protected void parseData(JSONObject d) throws Exception {
		// success, error and errorCode are read by BaseResponse2; the data node is not kept.
	}
}
