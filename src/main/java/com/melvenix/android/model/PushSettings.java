/*
 * Holds a device's push-notification preferences as one Serializable object. The alert, badge and
 * sound flags start on, product starts off, and the app version, build number and device token
 * start as empty text. Each value is read and written only through its own getter and setter.
 */
package com.melvenix.android.model;

import java.io.Serializable;

public class PushSettings implements Serializable {

	private boolean alert = true;
	private boolean badge = true;
	private boolean sound = true;
	private String appVersion = "";
	private String appBuildno = "";
	// 移动设备 deviceToken
	private String deviceToken = "";
	/**
	 * Defaults to false and is changed only through setProduct.
	 */
	private boolean product = false;

	public PushSettings() {

	}

	public boolean getAlert() {
		return alert;
	}

	public String getAppBuildno() {
		return appBuildno;
	}

	/**
	 * This getter is paired with setDeviceToken; the names differ but both use the deviceToken
	 * field.
	 */
	public String getAppDeviceToken() {
		return deviceToken;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public boolean getBadge() {
		return badge;
	}

	public boolean getProduct() {
		return product;
	}

	public boolean getSound() {
		return sound;
	}

	public void setAlert(boolean alert) {
		this.alert = alert;
	}

	public void setAppBuildno(String buildno) {
		this.appBuildno = buildno;
	}

	public void setAppVersion(String version) {
		this.appVersion = version;
	}

	public void setBadge(boolean badge) {
		this.badge = badge;
	}

	public void setDeviceToken(String token) {
		this.deviceToken = token;
	}

	public void setProduct(boolean product) {
		this.product = product;
	}

	public void setSound(boolean sound) {
		this.sound = sound;
	}
}
