/*
 * Holds attendance timing rules as whole numbers, loaded by Gson from keys such as range, lateTime
 * and flexibleAtt, or set from display strings. Each string setter strips a unit suffix and parses
 * the rest. On any failure it prints the stack trace and leaves the old value in place.
 */
package com.zenleMex.checkin.attendance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttendanceRule implements Serializable {
	@SerializedName("id")
	private String mId;
	@SerializedName("earlyLeaveTime")
	private int mEarlyLeaveTime;
	/**
	 * The server key range fills the early sign time.
	 */
	@SerializedName("range")
	private int mEarlySignTime;
	@SerializedName("flexibleAtt")
	private boolean mFlexibleAtt;
	@SerializedName("flexibleLateTime")
	private int mFlexibleLateTime;
	@SerializedName("flexibleWorkHours")
	private int mFlexibleWorkHours;
	@SerializedName("lateTime")
	private int mLateTime;

	public int getEarlyLeaveTime() {
		return mEarlyLeaveTime;
	}

	public int getEarlySignTime() {
		return mEarlySignTime;
	}

	public int getFlexibleLateTime() {
		return mFlexibleLateTime;
	}

	public int getFlexibleWorkHours() {
		return mFlexibleWorkHours;
	}

	public int getLateTime() {
		return mLateTime;
	}

	public boolean isFlexibleAttEnable() {
		return mFlexibleAtt;
	}

	/**
	 * 去除单位字符串后转为整数。
	 */
	public void setEarlyLeaveTime(String time, String appendMiniteString) {
		// Example: time 15min with suffix min parses to 15. With 15 min, a space is left, parseInt
		// throws and the field is unchanged. A null time or null suffix is also caught here.
		try {
			mEarlyLeaveTime = Integer.parseInt(time.replace(appendMiniteString,
					""));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 去除单位字符串后转为整数。
	 */
	public void setEarlySignTime(String time, String appendMiniteString) {

		try {
			mEarlySignTime = Integer.parseInt(time.replace(appendMiniteString,
					""));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void setFlexibleAttEnable(boolean enable) {
		mFlexibleAtt = enable;
	}

	/**
	 * 去除单位字符串后转为整数。
	 */
	public void setFlexibleLateTime(String time, String appendMiniteString) {
		try {
			// Example: 30min with suffix min stores 30. An empty remainder fails parsing and keeps
			// the previous value.
			mFlexibleLateTime = Integer.parseInt(time.replace(
					appendMiniteString, ""));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 去除单位字符串后转为整数。
	 */
	public void setFlexibleWorkHours(String time, String appendMiniteString) {
		try {
			mFlexibleWorkHours = Integer.parseInt(time.replace(
					appendMiniteString, ""));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 去除单位字符串后转为整数。
	 */
	public void setLateTime(String time, String appendMiniteString) {
		try {
			mLateTime = Integer.parseInt(time
					.replace(appendMiniteString, ""));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
