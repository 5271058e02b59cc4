/*
 * Holds organisation and job data parsed from one JSON object; parse is the only writer of
 * partnerType, which has a getter but no setter.
 */
package com.dornemex.eas.eclite.model;

import java.io.Serializable;

import org.json.JSONObject;

public class DepartmentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String departmentId; // 组织ID
	public String departmentName;// 组织名称
	public String jobTitle; // 职位名称
	public int departmentType; // 职位类型
	private int partnerType;
	public String orgName;

	/**
	 * JSON keys differ from field names: orgId fills departmentId, department fills
	 * departmentName, jobType fills departmentType and eName fills orgName.
	 */
	public static DepartmentInfo parse(JSONObject json) throws Exception {
		DepartmentInfo item = new DepartmentInfo();
		item.departmentId = json.optString("orgId");
		item.departmentName = json.optString("department");
		item.jobTitle = json.optString("jobTitle");
		// optInt yields 0 for an absent or non-numeric key, so 0 here means no type was given.
		item.departmentType = json.optInt("jobType");
		item.partnerType = json.optInt("partnerType");
		// optString yields an empty string, not null, for an absent key.
		item.orgName = json.optString("eName");
		return item;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public int getDepartmentType() {
		return departmentType;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public String getOrgName() {
		return orgName;
	}
	
	public int getPartnerType() {
		return partnerType;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public void setDepartmentType(int departmentType) {
		this.departmentType = departmentType;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
}
