/*
 * Registers this device's push token with the server as form parameters. getParams reads the
 * values the setters filled, so the setters must be called before the request is sent.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class DeviceTokenRegisterRequest extends BaseRequest {
	private String appClientId;
	private String deviceId;
	/**
	 * Starts as an empty string, so the field holds a value even if setDeviceToken is never
	 * called.
	 */
	private String deviceToken = "";
	private String phoneModel;
	private String deviceTokenType;
	private String openToken;

	@Override
	public void initRequest() {
		setTypeAndPath(1, "registerAndroidDeviceToken.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		// deviceTokenVer is always 1 and isPassThrough is always empty. The other values come from
		// the fields as they are at the time of the call.
		return NameValuePair2.pairOf("openToken", openToken).pairOf("appClientId", appClientId)
				.pairOf("deviceId", deviceId).pairOf("deviceToken", deviceToken)
				.pairOfInt("deviceTokenVer", 1).pairOf("phoneModel", phoneModel)
				.pairOf("deviceTokenType", deviceTokenType).pairOf("isPassThrough", "")
				.toArray();
	}

	public void setAppClientId(String appClientId) {
		this.appClientId = appClientId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}
	
	public void setDeviceTokenType(String deviceTokenType) {
		this.deviceTokenType = deviceTokenType;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
	
	public void setOpenToken(String openToken) {
		this.openToken = openToken;
	}
}
