/*
 * Holds one app entry's descriptive fields. They are filled either key by key from a JSON object
 * through the constructor, or wholesale by Gson from a JSON string or a cursor's "json" column.
 * constructAppContentList applies the constructor to each element of an array. The getters and
 * setters then expose the fields, some under names that differ from the field they touch, such as
 * AppName for name and DownloadUrl for installUrl.
 */
package com.melvenix.android.model;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * app应用信息
 * 
 */
public class AppInfo extends JsonModel implements Serializable {

	private static final long serialVersionUID = 5102886245827733337L;

	private String key;

	private String name;

	private String desc;

	private String detailDesc;

	private String iconUrl;

	private String httpUrl;

	private String schemeUrl;

	private String installUrl;

	private String version;

	private boolean needAuth;

	private String mobileType;

	private String networkId;

	private String id;

	private String tenantId;

	public AppInfo() {
	}

	/**
	 * With a null json every field stays null and needAuth stays false. Otherwise optString gives
	 * "" for a missing key and optBoolean gives false, so an absent key never leaves a String
	 * field null here.
	 */
	public AppInfo(JSONObject json) throws WeiboException {

		if (null != json) {
			key = json.optString("key");
			name = json.optString("name");
			desc = json.optString("desc");
			detailDesc = json.optString("detailDesc");
			iconUrl = json.optString("iconUrl");
			httpUrl = json.optString("httpUrl");
			schemeUrl = json.optString("schemeUrl");
			installUrl = json.optString("installUrl");
			version = json.optString("version");
			needAuth = json.optBoolean("needAuth");
			mobileType = json.optString("mobileType");
			networkId = json.optString("networkId");
			id = json.optString("id");
			tenantId = json.optString("tenantId");
		}

	}

	/**
	 * The list is presized to the array length and keeps element order. An element that is not an
	 * object comes back from optJSONObject as null, which yields an AppInfo with all fields unset
	 * rather than a skipped entry.
	 */
	public static ArrayList<AppInfo> constructAppContentList(JSONArray jsonArray)
			throws WeiboException {
		int size = jsonArray.length();
		ArrayList<AppInfo> appList = new ArrayList<AppInfo>(size);
		for (int ix = 0; ix < size; ix++) {
			appList.add(new AppInfo(jsonArray.optJSONObject(ix)));
		}
		return appList;
	}

	/**
	 * Gson maps JSON keys onto field names, not accessor names, so the stored text must use keys
	 * like "name" and "installUrl"; these match the keys the constructor reads.
	 */
	public static AppInfo fromCursor(Cursor cursor) {
		String json = cursor.getString(cursor.getColumnIndex("json"));

		Gson gson = new Gson();
		AppInfo appInfo = gson.fromJson(json, AppInfo.class);

		return appInfo;
	}

	public static AppInfo fromJson(String json) {
		Gson gson = new Gson();
		AppInfo appInfo = gson.fromJson(json, AppInfo.class);

		return appInfo;
	}

	public String getAppName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getDetailDesc() {
		return detailDesc;
	}

	public String getDownloadUrl() {
		return installUrl;
	}

	public String getHttpUrl() {
		return httpUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public String getMobileType() {
		return mobileType;
	}

	public boolean getNeedAuth() {
		return needAuth;
	}

	public String getNetworkId() {
		return networkId;
	}

	public String getSchemeUrl() {
		return schemeUrl;
	}

	public String getTenantId() {
		return tenantId;
	}

	public String getVersion() {
		return version;
	}

	public void setAppName(String appName) {
		this.name = appName;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDetailDesc(String detailDesc) {
		this.detailDesc = detailDesc;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.installUrl = downloadUrl;
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMobileType(String mobileType) {
		this.mobileType = mobileType;
	}

	public void setNeedAuth(boolean needAuth) {
		this.needAuth = needAuth;
	}

	public void setNetworkId(String networkId) {
		this.networkId = networkId;
	}

	public void setSchemeUrl(String schemeUrl) {
		this.schemeUrl = schemeUrl;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
