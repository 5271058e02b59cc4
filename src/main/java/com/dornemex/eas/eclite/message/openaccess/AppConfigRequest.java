/*
 * Asks for the app configuration with an empty JSON body and no form pairs, using mode 2 and type
 * 3 on the getAppConfig path.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 获取应用配置
 *
 */
public class AppConfigRequest extends BaseRequest {
	@Override
	public JSONObject buildJsonBody() throws Exception {
		return new JSONObject();
	}

	@Override
	public void initRequest() {
		setMode(2);
		setTypeAndPath(3, "openaccess/getAppConfig");
	}

	@Override
	public NameValuePair2[] getParams() {
		return null;
	}

}
