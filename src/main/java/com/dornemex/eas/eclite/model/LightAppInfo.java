package com.dornemex.eas.eclite.model;

/**
 * Plain holder for how a light app is shown; no field is checked, so any getter may return null.
 */
public class LightAppInfo {
	private String appId;// 应用的一级菜单id
	private String menuName;// 应用的菜单名称
	private String menuPicUrl;// 应用的图标key
	private String url;
	private String titleBarColor;//载入界面顶栏颜色
	private String procColor;// 界面下部通栏条颜色
	private String lightAppTitle;// 载入界面的标题

	public LightAppInfo() {
	}

	/**
	 * appId comes last here although it is the first field; all seven values are stored exactly as
	 * passed.
	 */
	public LightAppInfo(String menuName, String menuPicUrl, String url,
			String titleBarColor, String procColor, String lightAppTitle,String appId) {
		this.menuName = menuName;
		this.menuPicUrl = menuPicUrl;
		this.url = url;
		this.titleBarColor = titleBarColor;
		this.procColor = procColor;
		this.lightAppTitle = lightAppTitle;
		this.appId = appId;
	}

	/**
	 * @return the appId
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * @return the lightAppTitle
	 */
	public String getLightAppTitle() {
		return lightAppTitle;
	}

	/**
	 * @return the menuName
	 */
	public String getMenuName() {
		return menuName;
	}

	/**
	 * @return the menuPicUrl
	 */
	public String getMenuPicUrl() {
		return menuPicUrl;
	}

	/**
	 * @return the procColor
	 */
	public String getProcColor() {
		return procColor;
	}

	/**
	 * @return the titleBarColor
	 */
	public String getTitleBarColor() {
		return titleBarColor;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param appId
	 *            the appId to set
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * This is the only setter that writes menuName, so a group title and the menu name share one
	 * field.
	 */
	public void setGroupTitle( String title ){
		this.menuName =title;
	}
	/**
	 * @param lightAppTitle
	 *            the lightAppTitle to set
	 */
	public void setLightAppTitle(String lightAppTitle) {
		this.lightAppTitle = lightAppTitle;
	}

	/**
	 * @param menuPicUrl
	 *            the menuPicUrl to set
	 */
	public void setPicUrl(String menuPicUrl) {
		// The setter for menuPicUrl is named setPicUrl, while its getter is getMenuPicUrl.
		this.menuPicUrl = menuPicUrl;
	}

	/**
	 * @param procColor
	 *            the procColor to set
	 */
	public void setProcColor(String procColor) {
		this.procColor = procColor;
	}

	/**
	 * @param titleBarColor
	 *            the titleBarColor to set
	 */
	public void setTitleBarColor(String titleBarColor) {
		this.titleBarColor = titleBarColor;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}
