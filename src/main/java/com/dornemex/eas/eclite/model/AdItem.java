/*
 * Builds ad entries from JSON: getAds walks an array and creates one item per object entry through
 * the JSON constructor, tagging each with the given location.
 */
package com.dornemex.eas.eclite.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItem implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 关闭行为，不能关闭
	 */
	public static final int CLOSE_TYPE_NEVER = 1;

	/**
	 * 关闭行为，临时关闭
	 */
	public static final int CLOSE_TYPE_TEMP = 2;
	
	public String key;
	public String title;
	public String description;
	// 广告图片地址,
	public String pictureUrl;
	// 广告链接,
	public String detailUrl; 
	// 是否可以关闭，=true可以 =false不能,
	public boolean canClose; 
	// 关闭行为,=1永久关闭 =2临时关闭
	public int closeType; 
	// 广告类型,=1全屏广告
	public boolean bFullScreen;
	public String location;
	
	public AdItem() {
		bFullScreen = false;
	}
	
	/**
	 * Absent keys take the org.json defaults of empty strings, except that canClose defaults to
	 * true and closeType to CLOSE_TYPE_NEVER; a null json also leaves location unset.
	 */
	public AdItem(String location, JSONObject json) {
		bFullScreen = false;
		if (null != json) {
			key = json.optString("key");
			description = json.optString("description");
			pictureUrl = json.optString("pictureUrl");
			detailUrl = json.optString("detailUrl");
			canClose = json.optBoolean("canClose" , true);
			closeType = json.optInt("closeType" , CLOSE_TYPE_NEVER);
			title = json.optString("title");
			// An absent type reads as 0, so only an explicit 1 means full-screen.
			bFullScreen = (json.optInt("type") == 1);
			this.location = location;
		}
	}

	/**
	 * Returns null, not an empty list, for a null or empty array; entries that are not objects are
	 * skipped.
	 */
	public static List<AdItem> getAds(String location, JSONArray array) {
		List<AdItem> res = null;
		if (null != array && array.length() > 0) {
			res = new ArrayList<AdItem>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.optJSONObject(i);
				if (null != json) {
					AdItem ad = new AdItem(location , json);
					res.add(ad);
				}
			}
		}
		return res;
	}
	
}
