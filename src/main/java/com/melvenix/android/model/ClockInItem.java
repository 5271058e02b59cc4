/*
 * Holds one clock-in option (title, type, url and a checked flag) and builds the server address
 * that opens a work report for a given sign-in record. Both getVisitUrl overloads produce the same
 * URL shape and differ only in the record type they read the id from.
 */
package com.melvenix.android.model;

import com.zenleMex.checkin.attendance.SignRecord;
import com.melvenix.android.config.ServerConfig;

import java.io.Serializable;

public class ClockInItem implements Serializable {

	public String title;

	public String type;

	public String url;

	public boolean isCheck;

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Builds a plain http URL from ServerConfig.ipAddress, the record's id and this item's type.
	 * For example, id 42 and type "1" give
	 * ".../workreport/create/report/clockIn?clockInId=42&type=1".
	 */
	public String getVisitUrl(SignRecord signRecord) {
		return String
				.format("http://"
						+ ServerConfig.ipAddress
						+ "/workreport/create/report/clockIn?clockInId=%s&type=%s",
						signRecord.id, getType());
	}
	
	/**
	 * Same URL as the SignRecord overload, but reads the id from a CheckinRecord.
	 */
	public String getVisitUrl(CheckinRecord signRecord) {
		return String
				.format("http://"
						+ ServerConfig.ipAddress
						+ "/workreport/create/report/clockIn?clockInId=%s&type=%s",
						signRecord.id, getType());
	}
	
	public boolean isCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
