/*
 * Describes a check-in group deserialized by Gson, with annotations mapping the server keys id,
 * attendanceSetGroupName, depts and attendanceSets onto its fields. It extends ListItem and
 * reports item type 5 for every instance.
 */
package com.zenleMex.checkin.attendance;

import com.zenleMex.checkin.listitem.ListItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttendanceGroup extends ListItem implements Serializable {
	@SerializedName("id")
	private String groupId;
	@SerializedName("attendanceSetGroupName")
	private String groupName;

	private boolean isShift;

	private List<SignUser> users;
	@SerializedName("depts")
	private List<DepartmentInfo> departmentInfos = new ArrayList<DepartmentInfo>();
	@SerializedName("attendanceSets")
	private List<AttendancePoint> pointInofs = new ArrayList<AttendancePoint>();

	public String getGroupId() {
		return groupId;
	}

	@Override
	public int getItemType() {
		return 5;
	}

	/**
	 * @return the signDeptList
	 */
	public List<DepartmentInfo> getSignDeptList() {
		// Gson can overwrite the initial list with null when the JSON holds an explicit null. The
		// getter therefore recreates and stores an empty list, so callers always get a non-null
		// list, and any changes they make to it persist in the group.
		if (departmentInfos == null) {
			departmentInfos = new ArrayList<DepartmentInfo>();
		}
		return departmentInfos;
	}

	/**
	 * @return the signGroupName
	 */
	public String getSignGroupName() {
		return groupName;
	}

	/**
	 * @return the signPointList
	 */
	public List<AttendancePoint> getSignPointList() {
		// Same null guard as the department list.
		if (pointInofs == null) {
			pointInofs = new ArrayList<AttendancePoint>();
		}
		return pointInofs;
	}

	/**
	 * @return the users
	 */
	public List<SignUser> getUsers() {
		// Unlike the two lists above, users has no guard and may be null.
		return users;
	}

	/**
	 * @return the isShift
	 */
	public boolean isShift() {
		return isShift;
	}

	/**
	 * @param signGroupName
	 *                the signGroupName to set
	 */
	public void setSignGroupName(String signGroupName) {
		groupName = signGroupName;
	}

	/**
	 * @param users
	 *                the users to set
	 */
	public void setUsers(List<SignUser> users) {
		this.users = users;
	}
}
