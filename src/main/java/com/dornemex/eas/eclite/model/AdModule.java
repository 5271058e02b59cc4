/*
 * Groups ads by screen module. getAdList parses an array of module objects, and each constructor
 * passes its module name to AdItem.getAds as the location of its ads. getCommonAdsByModule later
 * picks one module's ads from that list.
 */
package com.dornemex.eas.eclite.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdModule implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 应用模块
	 */
	public static final String MODULE_APPLICATION = "application";
	
	/**
	 * 联系人模块
	 */
	public static final String MODULE_CONTACT = "contact";
	
	/**
	 * 消息模块
	 */
	public static final String MODULE_MESSAGE = "message";
	
	public static final String MODULE_POP = "pop";
	
	public static final String MODULE_ME = "me";

	public String module;
	public List<AdItem> ads;
	
	public AdModule(JSONObject json) {
		if (null != json) {
			module = json.optString("module");
			// ads stays null when the "ads" array is missing or empty, because getAds returns null
			// then.
			ads = AdItem.getAds(module , json.optJSONArray("ads"));
		}
	}
	
	public static List<AdModule> getAdList(JSONArray array) {
		List<AdModule> res = null;
		if (null != array && array.length() > 0) {
			res = new ArrayList<AdModule>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.optJSONObject(i);
				if (null != json) {
					AdModule ad = new AdModule(json);
					res.add(ad);
				}
			}
		}
		return res;
	}
	
	/**
	 * Matches case-insensitively and stops at the first hit, so "Message" finds a "message"
	 * module; returns null for an empty name, an empty list or no match.
	 */
	public static List<AdItem> getCommonAdsByModule(List<AdModule> array , String module) {
		List<AdItem> ads = null;
		if (!TextUtils.isEmpty(module) && null != array && !array.isEmpty()) {
			for (AdModule item : array) {
				if (module.equalsIgnoreCase(item.module)) {
					ads = item.ads;
					break;
				}
			}
		}
		return ads;
	}

}
