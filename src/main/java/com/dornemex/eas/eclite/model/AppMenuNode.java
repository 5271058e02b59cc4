/*
 * Holds one node of an application menu tree parsed from JSON. parse fills the string fields
 * through BaseResponse2.optString, then calls itself on each entry of the "sub" array, so the
 * result mirrors the JSON nesting to any depth.
 */
package com.dornemex.eas.eclite.model;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppMenuNode implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id; // 菜单ID
	private String type; // 菜单类型
	private String key; // 菜单配置表项
	private String name; // 菜单名称
	private String android; // 安卓特殊配置
	private String appid;	// appid

	private String url;
	/**
	 * Starts as an empty list, so a leaf node parsed without "sub" returns an empty list rather
	 * than null.
	 */
	private List<AppMenuNode> sub = new ArrayList<AppMenuNode>();

	public static AppMenuNode parse(JSONObject json) throws Exception {
		AppMenuNode node = new AppMenuNode();
		node.id = BaseResponse2.optString(json, "id");
		node.type = BaseResponse2.optString(json, "type");
		node.key = BaseResponse2.optString(json, "key");
		node.name = BaseResponse2.optString(json, "name");
		node.android = BaseResponse2.optString(json, "android");
		node.appid = BaseResponse2.optString(json, "appid");
		node.url = BaseResponse2.optString(json, "url");
		// Both checks are needed: a missing key and an explicit JSON null each skip the children.
		if (json.has("sub") && !json.isNull("sub")) {
			// getJSONArray and getJSONObject throw a JSONException when "sub" is not an array or
			// an entry is not an object, which aborts the whole parse through the throws clause.
			JSONArray s = json.getJSONArray("sub");
			for (int i = 0; i < s.length(); i++) {
				JSONObject o = s.getJSONObject(i);
				node.sub.add(parse(o));
			}
		}
		return node;
	}

	public String getAndroid() {
		return android;
	}

	public String getAppid() {
		return appid;
	}

	public String getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public List<AppMenuNode> getSub() {
		return sub;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setAndroid(String android) {
		this.android = android;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSub(List<AppMenuNode> sub) {
		this.sub = sub;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
