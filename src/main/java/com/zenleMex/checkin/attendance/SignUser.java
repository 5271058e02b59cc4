package com.zenleMex.checkin.attendance;

import java.io.Serializable;

/**
 * A member of an attendance group. Gson fills it from the group's "users" array by field name;
 * id is the user's weibo id and personId the contact's person id.
 */
public class SignUser implements Serializable {
	private String id;
	private String name;
	private String personId;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPersonId() {
		return personId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}
}
