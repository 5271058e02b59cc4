/*
 * Asks the server to remove a push token, sending it as the single deviceToken parameter.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class DeviceTokenRemoveRequest extends BaseRequest {
	/**
	 * Stays empty until setDeviceToken is called.
	 */
	private String deviceToken = "";

	@Override
	public void initRequest() {
		setTypeAndPath(1, "removeDeviceToken.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return NameValuePair2.pairOf("deviceToken", deviceToken).toArray();
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
}
