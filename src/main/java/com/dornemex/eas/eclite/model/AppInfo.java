/*
 * Holds one application entry, built from a server JSON object through parse, from a database row
 * whose "json" column Gson deserializes, or straight from a JSON string. parse maps the server
 * keys onto fields, lets a non-empty pid replace appId, fixes portalType at 0 and then passes the
 * object to AppListResponse2.fillImageInfo. Two entries compare equal by appId when both carry
 * one, so the pid substitution in parse decides identity for server-loaded apps.
 */
package com.dornemex.eas.eclite.model;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.emp.api.AppListResponse2;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 「库」中Application的封装
 *
 */
public class AppInfo extends ImageUtils.ImageItem {
	private static final long serialVersionUID = 1L;
	/** 程序ID，存在pid时以pid为准 */
	private String appId;
	/** 程序类型 */
	private int appType;
	/** 友好名称 */
	private String appName;
	/** 申请的Client ID */
	private int appClientId;
	/** 申请的Client schema */
	private String appClientSchema;
	/** 申请的Client要求的版本 */
	private String appClientVersion;
	/** logo下载地址 */
	private String appLogo;
	/** 程序下载地址 */
	private String appDldURL;
	/** web程序地址 */
	private String webURL;
	/** 包名 */
	private String packageName;
	/** 程序介绍 */
	private String appNote;
	/** App授权信息 */
	private boolean appAuth;
	/** App是否已购买 */
	private boolean appGoumai;
	/** typeId */
	private ArrayList<String> appClasses;
	/** 应用状态 */
	private Integer appStatus;
	/** drawableId */
	private String defaultDrawableId;
	/** 是否为新安装的app */
	private boolean isNewApp = false;
	/** 门户类型 */
	private Integer portalType;
	/**appClientSchema 跳转类型*/
	private int appActionMode;
	/**appVersionUpdateTime  更新时间*/
	private String versionUpdateTime;
	/**
	 * pid
	 */
	private String pid;
	
	/**
	 * Filled from the server's "deleted" flag in parse, and false when that key is absent.
	 */
	private boolean deleted;
	/**
	 * Filled by parse from the server key "androidLaunchParams", not from a key with this field's
	 * name.
	 */
	private String FAndroidLaunchParams;
	/** 标签名 */
	public String tagName;

	/**
	 * When both objects are AppInfo and both appIds are non-null, appId alone decides equality, so
	 * two entries with appId "a1" and different names are equal. If either id is null it falls
	 * back to the inherited equals.
	 */
	@Override
	public boolean equals(Object o) {
		if ((o instanceof AppInfo)) {
			AppInfo app = (AppInfo) o;
			if (this.appId != null && app.getAppId() != null) {
				return this.appId.equals(app.getAppId());
			}
		}
		return super.equals(o);
	}

	/**
	 * Rebuilds an entry from a row by deserializing the "json" column with Gson. It then overrides
	 * appId with the "id" column when that column is non-null, so the row key wins over any id
	 * stored inside the JSON.
	 */
	public static AppInfo fromCursor(Cursor cur) {
		Gson gson = new Gson();
		String jsonString = cur.getString(cur
				.getColumnIndex("json"));
		AppInfo app = gson.fromJson(jsonString, AppInfo.class);
		// 兼容处理
		if (cur.getString(cur.getColumnIndex("id")) != null) {
			app.setAppId(cur.getString(cur
					.getColumnIndex("id")));
		}
		return app;
	}

	/**
	 * Reads only the "id" column, for callers that need the key without deserializing the JSON.
	 */
	public static String fromIdCursor(Cursor cur) {
		String appId = cur.getString(cur.getColumnIndex("id"));
		return appId;
	}

	/**
	 * Gson fills fields by their Java names, so this JSON must use keys like "appDldURL" rather
	 * than the server names that parse reads.
	 */
	public static AppInfo fromJson(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, AppInfo.class);
	}

	/**
	 * Several server keys are renamed on the way in: "appDesc" becomes appNote, "downloadURL"
	 * becomes appDldURL and "webUrl" becomes webURL. optString and optInt give "" or 0 for missing
	 * keys instead of throwing.
	 */
	public static AppInfo parse(JSONObject json) throws Exception {
		AppInfo info = new AppInfo();
		info.setFAndroidLaunchParams(json.optString("androidLaunchParams"));
		info.setAppType(json.optInt("appType"));
		info.setAppName(json.optString("appName"));
		info.setAppId(json.optString("appId"));
		info.setAppClientId(json.optInt("appClientId"));

		info.setAppNote(json.optString("appDesc"));
		info.setAppLogo(json.optString("appLogo"));
		info.setAppDldURL(json.optString("downloadURL"));
		info.setAppClientSchema(json.optString("appClientSchema"));
		info.setAppClientVersion(json.optString("appClientVersion"));
		info.setVersionUpdateTime(json.optString("versionUpdateTime"));
		info.setWebURL(json.optString("webUrl"));
		info.setPid(json.optString("pid"));
		info.setAppActionMode(json.optInt("appActionMode"));
		info.setPackageName(json.optString("packageName"));
		info.setDeleted(json.optBoolean("deleted"));
		// 有pid时以pid作为appId
		if (!StringUtils2.isEmptyOrNullText(info.getPid())) {
			info.setAppId(info.getPid());
		}

		// Each entry built by parse gets portal type 0 whatever the JSON holds.
		info.setPortalType(0);


		// Called last so it receives the object with its final appId and all other fields set.
		AppListResponse2.fillImageInfo(info);

		return info;
	}

	public int getAppActionMode() {
		return appActionMode;
	}

	public ArrayList<String> getAppClasses() {
		return appClasses;
	}

	public int getAppClientId() {
		return appClientId;
	}

	public String getAppClientSchema() {
		return appClientSchema;
	}

	public String getAppClientVersion() {
		return appClientVersion;
	}

	public String getAppDldURL() {
		return appDldURL;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppLogo() {
		return appLogo;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppNote() {
		return appNote;
	}

	public Integer getAppStatus() {
		return appStatus;
	}

	public int getAppType() {
		return appType;
	}

	public String getDefaultDrawableId() {
		return defaultDrawableId;
	}

	public String getFAndroidLaunchParams() {
		return FAndroidLaunchParams;
	}

	public String getPackageName() {
		return packageName;
	}
	
	 /**
		 * @return pid
		 */
		public String getPid() {
			return pid;
		}

	public Integer getPortalType() {
		return portalType;
	}

	public String getVersionUpdateTime() {
		return versionUpdateTime;
	}

	public String getWebURL() {
		return webURL;
	}

	/**
	 * 获得App授权状态
	 * 
	 * @return
	 */
	public boolean isAppAuth() {
		return appAuth;
	}

	/**
	 * 是否已购买
	 * 
	 * @return
	 */
	public boolean isAppGoumai() {
		return appGoumai;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public boolean isNewApp() {
		return isNewApp;
	}

	public void setAppActionMode(int appActionMode) {
		this.appActionMode = appActionMode;
	}

	public void setAppAuth(boolean appAuth) {
		this.appAuth = appAuth;
	}

	public void setAppClasses(ArrayList<String> appClasses) {
		this.appClasses = appClasses;
	}

	public void setAppClientId(int appClientId) {
		this.appClientId = appClientId;
	}

	public void setAppClientSchema(String appClientSchema) {
		this.appClientSchema = appClientSchema;
	}

	public void setAppClientVersion(String appClientVersion) {
		this.appClientVersion = appClientVersion;
	}

	public void setAppDldURL(String appDldURL) {
		this.appDldURL = appDldURL;
	}

	public void setAppGoumai(boolean appGoumai) {
		this.appGoumai = appGoumai;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppLogo(String appLogo) {
		this.appLogo = appLogo;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppNote(String appNote) {
		this.appNote = appNote;
	}

	public void setAppStatus(Integer appStatus) {
		this.appStatus = appStatus;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public void setDefaultDrawableId(String defaultDrawableId) {
		this.defaultDrawableId = defaultDrawableId;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setFAndroidLaunchParams(String fAndroidLaunchParams) {
		this.FAndroidLaunchParams = fAndroidLaunchParams;
	}

	public void setIsNewApp(boolean isNewApp) {
		this.isNewApp = isNewApp;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPortalType(Integer portalType) {
		this.portalType = portalType;
	}

	public void setVersionUpdateTime(String versionUpdateTime) {
		this.versionUpdateTime = versionUpdateTime;
	}

	public void setWebURL(String webURL) {
		this.webURL = webURL;
	}

}
