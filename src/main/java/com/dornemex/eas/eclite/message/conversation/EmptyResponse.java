/*
 * Response whose payload is ignored, since parseData reads nothing.
 */
package com.dornemex.eas.eclite.message.conversation;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

import org.json.JSONObject;

public class EmptyResponse extends BaseResponse2 {

	@Override
	protected void parseData(JSONObject data) throws Exception {
	}

}
