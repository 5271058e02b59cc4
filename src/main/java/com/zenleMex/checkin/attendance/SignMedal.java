/*
 * Reads a medal or alert payload from a JSON object field by field. The key alert fills isAlert.
 */
package com.zenleMex.checkin.attendance;

import java.io.Serializable;

import org.json.JSONObject;

public class SignMedal implements Serializable {

	public boolean isAlert;
	public String title;
	public String content;
	public String detailAddress;
	public int priority;
	public String leftBtnText;
	public String rightBtnText;
	public String picUrl;
	public int medalLevel;
	public int rank;
	public int points;
	
	public int alertType;
	public String appId;

	public SignMedal(JSONObject obj) {
		// A null object leaves every field at its default: false, 0 or null. For a non-null
		// object, missing strings read as empty strings and missing numbers read as 0.
		if (obj == null) {

		} else {
			isAlert = obj.optBoolean("alert");
			title = obj.optString("title");
			content = obj.optString("content");
			detailAddress = obj.optString("detailAddress");
			priority = obj.optInt("priority");
			leftBtnText = obj.optString("leftBtnText");
			rightBtnText = obj.optString("rightBtnText");
			picUrl = obj.optString("picUrl");
			medalLevel = obj.optInt("medalLevel");
			rank = obj.optInt("rank");
			points = obj.optInt("points");
			alertType = obj.optInt("alertType");
			appId = obj.optString("appId");
		}
	}

}
