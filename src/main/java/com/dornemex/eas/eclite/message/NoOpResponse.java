/*
 * Reply handler for calls whose answer carries nothing to keep.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

import org.json.JSONObject;

/**
 * 无参数，无返回应答处理器.
 */
public class NoOpResponse extends BaseResponse2 {

	@Override
	protected void parseData(JSONObject d) throws Exception {
		
	}

}
