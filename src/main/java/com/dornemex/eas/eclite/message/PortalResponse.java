/*
 * Portal reply type whose parseData reads nothing, so no portal data is kept on the object.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

import org.json.JSONObject;

public class PortalResponse extends BaseResponse2 {
	@Override
	protected void parseData(JSONObject data) throws Exception {
	}

}
