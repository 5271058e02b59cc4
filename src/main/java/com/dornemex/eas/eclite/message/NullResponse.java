/*
 * Accepts a reply whose body needs no parsing, so only what the base class reads is available.
 */
package com.dornemex.eas.eclite.message;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class NullResponse extends BaseResponse2 {

	@Override
	protected void parseData(JSONObject bodyJson) throws Exception {
		
	}

}
