/*
 * Pairs a department id with its name, read by Gson under the keys id and name or built directly.
 */
package com.zenleMex.checkin.attendance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DepartmentInfo implements Serializable {
	@SerializedName("id")
	public String departmentId;
	@SerializedName("name")
	public String departmentName;

	public DepartmentInfo(String id, String name) {
		departmentId = id;
		departmentName = name;
	}
}
