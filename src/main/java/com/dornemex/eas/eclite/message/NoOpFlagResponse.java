/*
 * Response type that ignores the reply body: parseData is empty, so nothing is stored.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

import org.json.JSONObject;

public class NoOpFlagResponse extends BaseResponse2 {

	@Override
	protected void parseData(JSONObject d) throws Exception {
		
	}

}
