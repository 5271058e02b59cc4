/*
 * Models one sign-in record with location, Wi-Fi, remark and attachment data, and converts it to
 * and from JSON with Gson. A record is built either from the form body of a PostRequest or from a
 * SignInData. Each factory fills defaults for missing values and stamps the current time and a
 * formatted save date. fromCursor and toJson let a record round-trip through a database row's json
 * column.
 */
package com.melvenix.android.model;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.network.PostRequest;
import com.melvenix.android.request.UpdateSignRequest.SignInData;
import com.melvenix.android.util.DeviceInfo;
import com.dornemex.eas.eclite.ui.util.DateUtils2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class SignInInfo extends JsonModel implements Serializable {

	/**
	 * BSSID
	 */
	public String bssid = "";
	/**
	 * SSID
	 */
	public String ssid = "";
	/**
	 * clockInType
	 */
	public String clockInType;

	/**
	 * featureName
	 */
	public String featureName;

	/**
	 * featurenamedetail
	 */
	public String featurenamedetail;

	/**
	 * @用途 纬度
	 */
	public double latitude;

	/**
	 * @用途 经度
	 */
	public double longtitude;

	/**
	 * @用途 纬度
	 */
	public double org_latitude;

	/**
	 * @describle 经度
	 */
	public double org_longitude;

	/**
	 * Filled from the inCompany body parameter (default 0) or from SignInData.signType; no value
	 * is checked here.
	 */
	public int inCompany;

	public String remark;

	public String address;

	public String photoId;

	/**
	 * Defaults to empty text; the SignInData factory fills it from data.signId, not from a field
	 * of the same name.
	 */
	public String managerOId = "";

	/**
	 * URL of the request the record came from, copied from PostRequest.getUrl() or
	 * SignInData.mInterfaceUrl.
	 */
	public String mInterfaceUrl;

	/**
	 * Starts as an empty list that neither factory adds to, so only setAttachment or JSON input
	 * changes it.
	 */
	public ArrayList<Attachment> attachment = new ArrayList<Attachment>();
	/**
	 * @用途 签到Id
	 */
	public String id;

	/** 签到/签退记录Id */
	public String updateSignId;

	/**
	 * 签到时间
	 */
	public long clockInTime;
	/**
	 * 保存时间
	 */
	public String saveDate;

	/**
	 * Parses with a new Gson on each call; the JSON keys must match public field names such as
	 * longtitude and org_latitude.
	 */
	public static SignInInfo fromJson(String json) {
		SignInInfo createRequest;
        Gson gbt = new Gson();
		createRequest = gbt.fromJson(json, SignInInfo.class);
		return createRequest;
	}
	
	/**
	 * Serializes the public fields with default Gson settings, which leave null fields such as
	 * address out of the output.
	 */
	public static String toJson(SignInInfo signInInfo) {
		
		String createRequest;
        Gson gbt = new Gson();
		createRequest = gbt.toJson(signInInfo);
		return createRequest;
	}

	/**
	 * The cursor must already be on a row; the text of its json column goes to fromJson.
	 */
	public static SignInInfo fromCursor(Cursor c) {
		return fromJson(c.getString(c.getColumnIndex("json")));
	}

	/**
	 * Builds a record from a PostRequest's form body, taking the first value of each key. Missing
	 * text fields become empty and missing numbers become "0", so an absent latitude is stored as
	 * 0.0. A present but non-numeric value makes Double.valueOf or Integer.valueOf throw
	 * NumberFormatException.
	 */
	public static SignInInfo saveDataSignInfoOffline(PostRequest postRequest) {
		SignInInfo signInInfo = new SignInInfo();

		signInInfo.setBssid(StringUtil.valueOrDefault(postRequest.getBodyParams().getFirst("bssid"), ""));
		signInInfo.setSsid(StringUtil.valueOrDefault(postRequest.getBodyParams().getFirst("ssid"), ""));

		signInInfo.setClockInType(postRequest.getBodyParams().getFirst("clockInType"));
		signInInfo.setFeatureName(StringUtil.valueOrDefault(postRequest.getBodyParams().getFirst("featurename"), ""));
		signInInfo.setFeaturenamedetail(StringUtil.valueOrDefault(postRequest.getBodyParams().getFirst("featurenamedetail"), ""));
		signInInfo.setLatitude(Double.valueOf(StringUtil.valueOrDefault(postRequest.getBodyParams().getFirst("latitude"), "0")));
		// The body key is longitude, while the field is named longtitude.
		signInInfo.setLongtitude(Double.valueOf(StringUtil.valueOrDefault(postRequest.getBodyParams().getFirst("longitude"), "0")));
		signInInfo.setOrg_latitude(Double.valueOf(StringUtil.valueOrDefault(postRequest.getBodyParams().getFirst("org_latitude"), "0")));
		signInInfo.setOrg_longitude(Double.valueOf(StringUtil.valueOrDefault(postRequest.getBodyParams().getFirst("org_longitude"), "0")));
		signInInfo.setInCompany(Integer.valueOf(StringUtil.valueOrDefault(postRequest.getBodyParams().getFirst("inCompany"), "0")));
		signInInfo.setRemark(postRequest.getBodyParams().getFirst("remark"));
		signInInfo.setAddress(postRequest.getBodyParams().getFirst("address"));
		signInInfo.setPhotoId(postRequest.getBodyParams().getFirst("photoId"));
		signInInfo.setManagerOId(StringUtil.valueOrDefault(postRequest.getBodyParams().getFirst("managerOId"), ""));

		signInInfo.setmInterfaceUrl(postRequest.getUrl());
		signInInfo.updateSignId = postRequest.getBodyParams().getFirst("id");
		// A missing id is stored as the four-letter text "null", not as a Java null.
		if (signInInfo.updateSignId == null)
			signInInfo.updateSignId = "null";
		
		signInInfo.setClockInTime(System.currentTimeMillis());
		// The id is the clock-in time in milliseconds as text, so 1234567 gives "1234567", and two
		// records built in the same millisecond get the same id.
		signInInfo.setId(String.valueOf(signInInfo.getClockInTime()));
		// saveDate holds the current time formatted with DateUtils2.dateFormat, next to the raw
		// milliseconds in clockInTime.
		signInInfo.setSaveDate(DateUtils2.formatDate(new Date(),DateUtils2.dateFormat));
		return signInInfo;
	}

	/**
	 * Builds a record from a SignInData: the Wi-Fi fields are set to empty text, and address and
	 * photoId to null, as this path reads none of them. Each coordinate is turned into text with
	 * String.valueOf and then parsed back to a double.
	 */
	public static SignInInfo saveDataSignInfoOffline(SignInData data) {
		SignInInfo signInInfo = new SignInInfo();
		signInInfo.setBssid("");
		signInInfo.setSsid("");
		signInInfo.setClockInType(data.clockInType);
		signInInfo.setFeatureName(StringUtil.valueOrDefault(data.mFeatureName, ""));
		signInInfo.setFeaturenamedetail(StringUtil.valueOrDefault(data.featureNameDetail, ""));
		signInInfo.setLatitude(Double.valueOf((StringUtil.valueOrDefault(String.valueOf(data.mLat), "0"))));
		signInInfo.setLongtitude(Double.valueOf(StringUtil.valueOrDefault(String.valueOf(data.mLon), "0")));
		signInInfo.setOrg_latitude(Double.valueOf(StringUtil.valueOrDefault(String.valueOf(data.orgLatitude), "0")));
		signInInfo.setOrg_longitude(Double.valueOf(StringUtil.valueOrDefault(String.valueOf(data.orgLongitude), "0")));
		signInInfo.setInCompany(data.signType);
		signInInfo.setRemark((data.mRemark));
		signInInfo.setAddress(null);
		signInInfo.setPhotoId(null);
		// managerOId takes data.signId, while updateSignId below takes data.id.
		signInInfo.setManagerOId(StringUtil.valueOrDefault(data.signId, ""));
		signInInfo.setmInterfaceUrl(data.mInterfaceUrl);
		signInInfo.updateSignId = StringUtil.valueOrDefault(data.id, "");
		if (signInInfo.updateSignId == null)
			signInInfo.updateSignId = "null";
		signInInfo.setClockInTime(System.currentTimeMillis());
		// Unlike the PostRequest factory, this one takes the id from DeviceInfo.generateUuid, not
		// from the clock-in time.
		signInInfo.setId(DeviceInfo.generateUuid());
		signInInfo.setSaveDate(DateUtils2.formatDate(new Date(),DateUtils2.dateFormat));
		return signInInfo;
	}

	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getBssid() {
		return bssid;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getClockInType() {
		return clockInType;
	}

	public void setClockInType(String clockInType) {
		this.clockInType = clockInType;
	}

	public String getFeatureName() {
		return featureName;
	}

	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}

	public String getFeaturenamedetail() {
		return featurenamedetail;
	}

	public void setFeaturenamedetail(String featurenamedetail) {
		this.featurenamedetail = featurenamedetail;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * This long overload widens the value to double, so 30 is stored as 30.0; the other coordinate
	 * setters with a long parameter work the same way.
	 */
	public void setLatitude(long latitude) {
		this.latitude = latitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLongtitude(double longtitude) {
		this.longtitude = longtitude;
	}

	public void setLongtitude(long longtitude) {
		this.longtitude = longtitude;
	}
	
	public double getLongtitude() {
		return longtitude;
	}

	public void setOrg_latitude(double org_latitude) {
		this.org_latitude = org_latitude;
	}

	public void setOrg_latitude(long org_latitude) {
		this.org_latitude = org_latitude;
	}
	
	public double getOrg_latitude() {
		return org_latitude;
	}

	public void setOrg_longitude(double orgLongitude) {
		this.org_longitude = orgLongitude;
	}

	public void setOrg_longitude(long orgLongitude) {
		this.org_longitude = orgLongitude;
	}
	
	public double getOrg_longitude() {
		return org_longitude;
	}

	public void setInCompany(int inCompany) {
		this.inCompany = inCompany;
	}

	public int getInCompany() {
		return inCompany;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setManagerOId(String managerOId) {
		this.managerOId = managerOId;
	}

	public String getManagerOId() {
		return managerOId;
	}

	/**
	 * Replaces the list reference itself, so passing null makes getAttachment return null.
	 */
	public void setAttachment(ArrayList<Attachment> attachment) {
		this.attachment = attachment;
	}

	public ArrayList<Attachment> getAttachment() {
		return attachment;
	}

	public void setmInterfaceUrl(String url) {
		this.mInterfaceUrl = url;
	}

	public String getmInterfaceUrl() {
		return mInterfaceUrl;
	}

	public long getClockInTime() {
		return clockInTime;
	}

	public void setClockInTime(long clockInTime) {
		this.clockInTime = clockInTime;
	}
	
	public String getSaveDate() {
		return saveDate;
	}

	/**
	 * Takes text that is already formatted; both factories pass DateUtils2.formatDate output.
	 */
	public void setSaveDate(String date) {
		this.saveDate = date;
	}

}
