/*
 * Handles a reply by writing its whole body to the debug log under a fixed tag. Nothing is kept on
 * the instance.
 */
package com.dornemex.eas.eclite.message;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.DebugLog;

public class LogResponse extends BaseResponse2 {

	@Override
	protected void parseData(JSONObject bodyJson) throws Exception {
		DebugLog.info("dalvikvm-T9", bodyJson.toString());
	   
	}

}
