/*
 * Plain data for one check-in location, filled either by the constructor or by Gson, which reads
 * the annotated keys and takes lng, lat and offset under their own names.
 */
package com.zenleMex.checkin.attendance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttendancePoint implements Serializable {
	@SerializedName("attendanceSetId")
	public String pointId;
	@SerializedName("alias")
	public String alias;
	@SerializedName("positionName")
	public String pointName;
	@SerializedName("address")
	public String pointAddress;
	public double lng;
	public double lat;
	public int offset;

	/**
	 * Gson does not run this constructor when deserializing, because the class has no no-argument
	 * constructor.
	 */
	public AttendancePoint(String id, String pointAlias, String name, String address,
			double longitude, double latitude, int ranges) {
		pointId = id;
		this.alias = pointAlias;
		pointName = name;
		pointAddress = address;
		lng = longitude;
		lat = latitude;
		offset = ranges;
	}
}
