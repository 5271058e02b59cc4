/*
 * Wraps a page of contacts: sumCount plus the objects under "list", each parsed with Contact's
 * JSONObject constructor. fav_status separately reads a true/false reply from JSON text.
 */
package com.melvenix.android.model;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个表示通讯录联系人列表的类。
 * 
 * 
 */
public class ContactList implements Serializable {

	private static final long serialVersionUID = 1608000492860584608L;

	/**
	 * Stays null when "list" is absent or empty, so callers must check for null rather than for an
	 * empty list.
	 */
	public List<Contact> addressBook_list;
	public int sumCount = 0;

	public ContactList() {
	}

	public ContactList(String jsonString) throws WeiboException {
		JSONObject json = null;
		try {
			json = new JSONObject(jsonString);
		} catch (JSONException je) {
			throw new WeiboException(je.getMessage() + ":" + jsonString, je);
		}
		constructJson(json);
	}

	public ContactList(JSONObject json) throws WeiboException {
		super();
		constructJson(json);
	}


	/**
	 * A null json leaves sumCount at 0, and a missing "sumCount" key also gives 0 through optInt.
	 */
	private void constructJson(JSONObject json) throws WeiboException {
		if (null != json) {
			sumCount = json.optInt("sumCount");
			JSONArray addressbookJsons = json.optJSONArray("list");
			if (addressbookJsons != null && addressbookJsons.length() > 0) {
				addressBook_list = new ArrayList<Contact>();
				for (int i = 0; i < addressbookJsons.length(); i++) {

					Contact addressBookItem = new Contact(
							addressbookJsons.optJSONObject(i));
					addressBook_list.add(addressBookItem);
				}
			}
		}
	}

	public static ContactList constructStatuses(String jsonString)
			throws WeiboException {
		try {
			JSONObject json = new JSONObject(jsonString);
			return new ContactList(json);
		} catch (JSONException je) {
			throw new WeiboException(je.getMessage() + ":" + jsonString, je);
		}
	}

	/**
	 * Reads the key "reuslt" with optString, so a JSON boolean true arrives as the text "true".
	 * Only that exact text returns true; a missing, empty or other value returns false.
	 */
	public static Boolean fav_status(String jsonString) throws WeiboException{
		try {
			JSONObject json = new JSONObject(jsonString);
			String status=json.optString("reuslt");
			if(!StringUtils2.isNotEmpty(status))
			{
				return false;
			}
			else
			{
				if(status.equals("true"))
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		} catch (JSONException je) {
			throw new WeiboException(je.getMessage() + ":" + jsonString, je);
		}
	}
	@Override
	public String toString() {
		return "Status [createdAt=";
	}
}
