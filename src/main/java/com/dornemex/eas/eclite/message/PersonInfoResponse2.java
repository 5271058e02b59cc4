/*
 * Reads a person-info reply in one of two ways, chosen by whether data is an array or an object.
 * For a single profile, the values land in this response's own fields. The object returned by
 * getPerson shares the same contacts and depts list objects rather than copies. All getters except
 * getPersonInfos expose the single-profile values.
 */
package com.dornemex.eas.eclite.message;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.ContactItem;
import com.dornemex.eas.eclite.model.DepartmentInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * Parses one person's profile, copying most fields both onto this response and onto the
 * PersonDetail returned by getPerson. A reply whose data is a list of persons fills only
 * getPersonInfos.
 */
public class PersonInfoResponse2 extends BaseResponse2 {
	private String id;
	private String name;
	private String petName;
	private String department;
	private String jobTitle;
	private String photoId;
	private String orgId;
	private boolean hasOpened;
	private String fullPinyin;
	private String defaultPhone;
	private int manager;
	private int partnerType;
	/**
	 * Stays 0 only if no single profile was parsed, because parseData sets it on that path.
	 */
	private int status = 0;
	private String photoUrl;
	private String oid;
	private List<ContactItem> contacts = new LinkedList<ContactItem>();
	private List<DepartmentInfo> depts = new LinkedList<DepartmentInfo>();
	public String wbUserId;
	public int visible;
	// 0 hides the person's contacts; a reply without the key leaves them shown.
	public int contactFlag = 1;
	// Filled when data is a list of persons rather than one person.
	private List<PersonDetail> personInfos = new LinkedList<PersonDetail>();

	/**
	 * Null until a single-profile reply is parsed. A list reply leaves it null.
	 */
	private PersonDetail person;

	public String getWbUserId() {
		return wbUserId;
	}

	public List<ContactItem> getContacts() {
		return contacts;
	}

	public PersonDetail getPerson() {
		return person;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getFullPinyin() {
		return fullPinyin;
	}

	/**
	 * Returns the same value as getFullPinyin.
	 */
	public String getPinyin() {
		return fullPinyin;
	}

	/**
	 * isOpened and isHasOpened both report hasOpened.
	 */
	public boolean isOpened() {
		return hasOpened;
	}

	public List<PersonDetail> getPersonInfos() {
		return personInfos;
	}

	public String getOid() {
		return oid;
	}

	public String getDefaultPhone() {
		return defaultPhone;
	}

	public boolean isHasOpened() {
		return hasOpened;
	}

	public List<DepartmentInfo> getDepts() {
		return depts;
	}

	public int getManager() {
		return manager;
	}

	public String getDepartment() {
		return department;
	}

	public String getId() {
		return id;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public String getName() {
		return name;
	}

	public int getPartnerType() {
		return partnerType;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public int getStatus() {
		return status;
	}

	@Override
	protected void parseData(JSONObject bodyJson) throws Exception {
		// A list of persons (one entry per requested id) fills personInfos only.
		JSONArray list = bodyJson.optJSONArray("data");
		if (list != null) {
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.optJSONObject(i);
				if (item != null) {
					personInfos.add(PersonDetail.parse(item));
				}
			}
			return;
		}
		// Reached only when data is not an array. getJSONObject then throws if data is missing or
		// is not an object.
		person = new PersonDetail();

		JSONObject jsonItem = bodyJson.getJSONObject("data");
		// getString and getBoolean throw when their key is absent. That makes id, name, petName,
		// jobTitle, department, photoId, oid, photoUrl, hasOpened, defaultPhone, fullPinyin and
		// wbUserId required, and a failure leaves person partly filled.
		this.id = jsonItem.getString("id");
		person.id = this.id;
		this.name = jsonItem.getString("name");
		person.name = this.name;
		// petName, hasOpened, fullPinyin, visible and contactFlag stay only on this response and
		// are not copied to person.
		this.petName = jsonItem.getString("petName");
		this.jobTitle = jsonItem.getString("jobTitle");
		person.jobTitle = this.jobTitle;
		this.department = jsonItem.getString("department");
		person.department = this.department;
		// partnerType and isAdmin fall back to 0 when absent.
		this.partnerType = jsonItem.optInt("partnerType");
		person.partnerType = this.partnerType;
		this.photoId = jsonItem.getString("photoId");
		person.photoId = this.photoId;
		this.oid = jsonItem.getString("oid");
		person.oid = this.oid;
		this.photoUrl = jsonItem.getString("photoUrl");
		person.photoUrl = this.photoUrl;
		this.hasOpened = jsonItem.getBoolean("hasOpened");
		this.defaultPhone = jsonItem.getString("defaultPhone");
		person.defaultPhone = this.defaultPhone;
		this.fullPinyin = jsonItem.getString("fullPinyin");
		// orgId is optional and becomes an empty string when missing.
		this.orgId = jsonItem.has("orgId") ? jsonItem.getString("orgId") : "";
		person.orgId = this.orgId;
		this.wbUserId = jsonItem.getString("wbUserId");
		person.wbUserId = this.wbUserId;
		this.manager = jsonItem.optInt("isAdmin");
		person.manager = this.manager;

		if (jsonItem.has("status")) {
			status = BaseResponse2.optInt(jsonItem, "status");
			person.status = status;
		} else {
			// Without a status key, the status is derived: an opened account gets 3 and any other
			// gets 1.
			status = hasOpened ? 3 : 1;
			person.status = status;
		}
		this.visible = jsonItem.optInt("isVisible");
		this.contactFlag = jsonItem.optInt("contactFlag", 1);

		if (jsonItem.has("contact")) {
			JSONArray jsonArray = jsonItem.optJSONArray("contact");
			// A contact value that is empty or not an array adds nothing.
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject contact = jsonArray.getJSONObject(i);
					contacts.add(ContactItem.parse(contact));
				}
			}
		}
		// person receives the same list object, so a later change through either reference shows
		// in both. This runs even without a contact key, giving person an empty list.
		person.contacts = this.contacts;
		if (jsonItem.has("parttimejob")) {
			JSONArray jsonArray = jsonItem.optJSONArray("parttimejob");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject dep = jsonArray.getJSONObject(i);
					depts.add(DepartmentInfo.parse(dep));
				}
			}
		}
		// person shares the depts list in the same way it shares contacts.
		person.depts = this.depts;

	}
}
