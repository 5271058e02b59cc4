package com.dornemex.eas.eclite.model;

import java.io.Serializable;

/**
 * A category of enterprise apps, shown as a tab of the app portal.
 */
public class AppClassInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int appId;
	private String appName;

	public void setId(int id) {
		this.id = id;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
