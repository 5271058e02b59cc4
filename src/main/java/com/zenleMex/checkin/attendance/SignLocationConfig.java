/*
 * Describes a check-in point: its name and alias, coordinates and offset, the work time windows,
 * clock-ins per half day and its Wi-Fi networks. It is read from JSON and converted by
 * toSignPointInfo into an AttendancePoint.
 */
package com.zenleMex.checkin.attendance;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignLocationConfig implements Serializable {
	public String positionName;
	public String positionNameRemark;
	public String id;
	/**
	 * These defaults hold only for the no-arg constructor; the JSON constructor overwrites them.
	 */
	public String startWorkBegin="08:30";
	public String startWorkEnd="12:00";
	public String endWorkBegin="13:30";
	public String endWorkEnd="18:00";
	public String address;
	public double lat;
	public double lng;
	public int offset=300;
	/**
	 * 半天内打卡次数
	 */
	public int clockInSectionTimes=2;

	public String wifis;
	public ArrayList<WifiInfo2> wifiInfo_list=new ArrayList<WifiInfo2>();
	
	public SignLocationConfig() {
		super();
	}
	
	/**
	 * The opt accessors turn a missing key into an empty string, NaN or 0 rather than keeping the
	 * defaults. An exception stops parsing and keeps the fields read so far.
	 */
	public SignLocationConfig(JSONObject json) {
		try {
			positionName=json.optString("positionName");
			positionNameRemark=json.optString("alias");
			id=json.optString("id");
			startWorkBegin=json.optString("startWorkBegin");
			startWorkEnd=json.optString("startWorkEnd");
			endWorkBegin=json.optString("endWorkBegin");
			endWorkEnd=json.optString("endWorkEnd");
			address=json.optString("address");
			lat=json.optDouble("lat");
			lng=json.optDouble("lng");
			offset=json.optInt("offset");
			clockInSectionTimes=json.optInt("clockInSectionTimes");
			// The wifis array is kept both as its JSON text and as one WifiInfo2 per element.
			if(json.optJSONArray("wifis")!=null){
				wifis=json.optJSONArray("wifis").toString();
				JSONArray wifis_array=json.optJSONArray("wifis");
				for(int i=0;i<wifis_array.length();i++){
					JSONObject jObj=wifis_array.optJSONObject(i);
					WifiInfo2 wifi=new WifiInfo2(jObj);
					wifiInfo_list.add(wifi);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Passes the alias second, and longitude before latitude.
	 */
	public AttendancePoint toSignPointInfo() {
		return new AttendancePoint(id, positionNameRemark, positionName, address, lng, lat, offset);
	}
}
