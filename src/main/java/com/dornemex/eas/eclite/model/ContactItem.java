/*
 * Models one contact entry as display text, a raw value and an integer type code. The TYPE_
 * constants define the codes 1 to 5, but parse copies whatever integer the JSON holds.
 */
package com.dornemex.eas.eclite.model;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

import java.io.Serializable;

import org.json.JSONObject;

public class ContactItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public final static int TYPE_MOBILE = 1;

	public final static int TYPE_WORK_PHONE = 2;
	
	public final static int TYPE_EMAIL = 3;
	
	public final static int TYPE_KDWB = 4;

	public final static int TYPE_OTHER = 5;

	public String value;
	public String text;
	public int type;

	public ContactItem() {
	}

	public ContactItem(String text, String value, int type) {
		this.text = text;
		this.value = value;
		this.type = type;
	}

	/**
	 * Builds through the no-argument constructor and sets the public fields directly, so the
	 * three-argument constructor is not involved.
	 */
	public static ContactItem parse(JSONObject json) throws Exception {

		ContactItem item = new ContactItem();

		item.text = BaseResponse2.optString(json, "text");
		item.value = BaseResponse2.optString(json, "value");
		item.type = BaseResponse2.optInt(json, "type");

		return item;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
