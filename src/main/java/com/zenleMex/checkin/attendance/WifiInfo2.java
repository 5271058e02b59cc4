/*
 * Holds one Wi-Fi entry read from JSON: ssid, bssid, last-used date, a type code and whether its
 * name was marked as a duplicate.
 */
package com.zenleMex.checkin.attendance;

import com.zenleMex.checkin.activity.MoBileSignSelectWifiActivity;

import java.io.Serializable;

import org.json.JSONObject;

public class WifiInfo2 implements Serializable {
	public String ssid;
	public String bssid;
	public String lastUsedDate;
	public int type;
	//是否有wifi名称相同,默认为false
	public boolean isRepeat=false;
	
	public WifiInfo2() {
	}
	
	public WifiInfo2(JSONObject json) {
		bssid=json.optString("bssid");
		ssid=json.optString("ssid");
		// An ssid ending with the activity's rename label is flagged as a repeat, and its last
		// three characters are cut off.
		if(ssid.endsWith(MoBileSignSelectWifiActivity.renameLabel)){
			isRepeat=true;
			ssid=ssid.substring(0, ssid.length()-3);
		}
		lastUsedDate=json.optString("lastUsedDate");
		type=json.optInt("type");
	}
}
