/*
 * Builds the request that adds an app to the current user's app list and posts it to
 * /addYunAppToUser.action. Callers fill the five app fields through the setters. getParams then
 * joins those fields with the current user's id, the device id and the customer 3G number. All
 * three are read at the moment getParams runs, so the user must be logged in by then.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

/**
 * 添加应用，添加为type=0
 */
public class AddAppToUserRequest extends BaseRequest {

	private String appId;
	private String appName;
	private String appIconUri;
	private String appAddress;
	private String appSecret;

	@Override
	public void initRequest() {
		setTypeAndPath(2, "/addYunAppToUser.action");
	}

	/**
	 * The type pair is always the literal 0, and every key goes out exactly as spelled in this
	 * chain.
	 */
	@Override
	public NameValuePair2[] getParams() {
		// 增加3gno的参数
		return NameValuePair2
				.pairOf("appId", this.appId)
				.pairOf("appName", this.appName)
				.pairOf("appIcoUri", this.appIconUri)
				.pairOf("appAdress", this.appAddress)
				.pairOf("personId", CurrentUser.get().id)
				.pairOf("deviceId", AppUtils.DeviceUtils.getDeviceId())
				.pairOf("f3gNo", ShellPreferences2.getInstance().getCust3gNo())
				.pairOf("type", "0")
				.pairOf("appSecret", this.appSecret).toArray();
	}

	public void setAppIconUri(String appIconUri) {
		this.appIconUri = appIconUri;
	}

	public void setAppAddress(String appAddress) {
		this.appAddress = appAddress;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
