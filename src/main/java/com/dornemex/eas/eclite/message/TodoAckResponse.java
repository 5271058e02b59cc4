package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

import org.json.JSONObject;

/**
 * Reply to switching a group's QR code on or off; only the success envelope matters.
 */
public class TodoAckResponse extends BaseResponse2 {

	@Override
	protected void parseData(JSONObject d) throws Exception {
		// success, error and errorCode are read by BaseResponse2; the data node is not kept.
	}
}
