/*
 * Requests one person's profile by id, and always sends the type parameter as an empty string.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class PersonInfoRequest extends BaseRequest {
	private String personId;
	private String type = "";

	/**
	 * With this constructor, call setPersonId before the request is sent, or id is taken from a
	 * null field.
	 */
	public PersonInfoRequest() {
	}

	public PersonInfoRequest(String personId) {
		this.personId = personId;
	}

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/personInfo.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return new NameValuePair2[] { pairOf("id", personId),pairOf("type", type), };
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}
}
