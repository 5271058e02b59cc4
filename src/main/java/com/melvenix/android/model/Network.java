/*
 * Represents a network entry built either from a JSON string or object through constructJson, or
 * through Gson from a JSON string or a cursor's "json" column. Parsed lists can be kept in the
 * static CACHE map, which addNetworks fills under the ALL key and getNetwroks reads back. Equality
 * and hashing depend on id alone.
 */
package com.melvenix.android.model;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Network extends JsonModel implements Serializable {
	/**
	 * Maps a type key to a network list; getNetwroks returns null for any key that has not been
	 * stored.
	 */
	public static final HashMap<String, List<Network>> CACHE = new HashMap<String, List<Network>>();
	public static final String ALL = "ALL";
	public static final String TEAM = "TEAM";
	public static final String COMMUNITY = "COMMUNITY";
	/**
	 * "COMPANY"、 "TEAM"、 “COMMUNITY”等等
	 */
	public static final String COMPANY = "COMPANY";
	public String id = "";
	public String name = "";
	public String logo_url = "";
	public String sub_domain_name = "";
	public String url = "";
	public String type = "";
	public String parentId = "";
	public String isALLowInto = "";
	public String inviter = "";
	public String code = "";
	public Integer message_count = 0;
	public boolean isAdmin = false;

	public Network() {

	}

	public Network(String jsonStr) throws WeiboException {
		JSONObject json;
		try {
			json = new JSONObject(jsonStr);
		} catch (JSONException e) {
			// The raw input is appended to the exception message so the failing text reaches the
			// caller.
			throw new WeiboException(e.getMessage() + ":" + jsonStr, e);
		}
		constructJson(json);
	}

	/**
	 * Replaces any list previously stored under ALL.
	 */
	public static void addNetworks(List<Network> networks) {
		CACHE.put(Network.ALL, networks);
	}

	public Network(JSONObject json) {
		constructJson(json);
	}

	/**
	 * Gson matches JSON keys to fields by their exact names, so keys such as logo_url and
	 * isALLowInto must use the field spelling.
	 */
	public static Network fromJson(String json) {
		return new Gson().fromJson(json, Network.class);
	}

	public static Network fromCursor(Cursor cursor) {
		return new Gson().fromJson(
				cursor.getString(cursor.getColumnIndex("json")), Network.class);
	}

	/**
	 * message_count is never set here, so JSON-built instances keep 0; isAdmin falls back to false
	 * when the key is absent.
	 */
	private void constructJson(JSONObject json) {
		this.id = json.optString("id");
		this.name = json.optString("name");
		this.logo_url = json.optString("logo_url");
		this.url = json.optString("url");
		this.sub_domain_name = json.optString("sub_domain_name");
		this.type = json.optString("type");
		this.parentId = json.optString("parentId");
		this.isALLowInto = json.optString("isALLowInto");
		this.inviter = json.optString("inviter");
		this.code = json.optString("code");
		this.isAdmin = json.optBoolean("isAdmin", false);
	}

	public static List<Network> getNetwroks(String type) {
		return CACHE.get(type);
	}

	public static List<Network> getNetwroks() {
		return CACHE.get(Network.ALL);
	}

	public static List<Network> constructNetworks(String jsonStr)
			throws WeiboException {
		try {
			return constructNetworks(new JSONArray(jsonStr));
		} catch (JSONException e) {
			throw new WeiboException(e.getMessage() + ":" + jsonStr, e);
		}

	}

	/**
	 * Builds one Network per array index in order, into a list presized to the array length.
	 */
	public static List<Network> constructNetworks(JSONArray jsonArray)
			throws WeiboException {
		int length = jsonArray.length();
		List<Network> networks = new ArrayList<Network>(length);
		for (int i = 0; i < length; i++) {
			networks.add(new Network(jsonArray.optJSONObject(i)));
		}
		return networks;
	}

	@Override
	public String toString() {
		return "";
	}

	/**
	 * Uses only id, matching equals, so entries with the same id collide in sets and maps even
	 * when their names differ.
	 */
	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public boolean equals(Object b) {
		if (b == null) {
			return false;
		}
		if (this == b) {
			return true;
		} else {
			if (b instanceof Network) {
				Network network = (Network) b;
				// A null id equals only another null id; two entries with id "a" compare equal
				// whatever their other fields hold.
				return this.id == null ? network.id == null : this.id.equals(network.id);
			}
		}
		return false;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSub_domain_name() {
		return sub_domain_name;
	}

	public void setSub_domain_name(String sub_domain_name) {
		this.sub_domain_name = sub_domain_name;
	}

	public boolean ifNeedShowTipsTop(){
		return TEAM.equals(type);
	}

}
