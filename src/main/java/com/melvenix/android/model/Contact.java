/*
 * Models one contact. JSON text or a JSONObject is copied field by field by constructJson,
 * including string arrays of mobiles, emails and phones and a nested Status, while the Gson
 * factories rebuild a whole Contact from stored JSON. constructAddressBook and constructStatuses
 * first unwrap an enclosing object or array. Equality and hashing both rest on id alone, so id
 * must be non-null before a Contact is compared or placed in a hash-based collection.
 */
package com.melvenix.android.model;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个表示用户信息的类。
 * 
 * 
 */
public class Contact extends JsonModel implements Serializable {

	private static final long serialVersionUID = 1608000492860584608L;
	/**
	 * Starts as "" and is set by constructJson through optString, which also yields "" for a
	 * missing key; equals and hashCode both read it.
	 */
	public String id = "";

	public String name = "";

	public String userid = "";

	public String department = "";

	public String email = "";

	public String mobile = "";

	public String phones = "";

	public String jobTitle = "";

	/**
	 * Stays null, not an empty array, when "mobiles" is missing or empty; email_arry and
	 * phone_array follow the same rule for their keys.
	 */
	public String[] mobile_arry = null;

	public String[] email_arry = null;
	
	public String[] phone_array;

	public String ProfileImageURL = "";

	public String network;

	public Status status = null;

	public boolean isProtected;

	/**
	 * constructJson fills neither of these two lists; parsed values go only into the arrays above.
	 */
	public List<String> mobile_phone_array;

	public List<String> email_array;

	public String stort = "";// 对应sort字段
	
	public boolean collect;// 是否收藏
	public Contact() {
	}

	public Contact(String jsonString) throws WeiboException {
		JSONObject json = null;
		try {
			json = new JSONObject(jsonString);
		} catch (JSONException je) {
			throw new WeiboException(je.getMessage() + ":" + jsonString, je);
		}
		constructJson(json);
	}

	public Contact(JSONObject json) throws WeiboException {
		super();
		constructJson(json);
	}

	/**
	 * Returns null when the text parses but holds no "addressbook" object; malformed text becomes
	 * a WeiboException carrying the parser message and the input.
	 */
	public static Contact constructAddressBook(String jsonString)
			throws WeiboException {
		JSONObject json = null;
		try {
			json = new JSONObject(jsonString);
			JSONObject addressbook = json.optJSONObject("addressbook");
			if (addressbook != null) {
				return new Contact(addressbook);
			}
		} catch (JSONException je) {
			throw new WeiboException(je.getMessage() + ":" + jsonString, je);
		}

		return null;
	}

	/**
	 * Each array element is turned into text with toString, so a JSON number 123 in "mobiles" is
	 * kept as "123". The three arrays are parsed the same way and independently. status is built
	 * only when a "status" object is present and otherwise stays null.
	 */
	private void constructJson(JSONObject json) throws WeiboException {

		id = json.optString("id");
		userid = json.optString("userId");
		department = json.optString("department");
		name = json.optString("name");
		jobTitle = json.optString("jobTitle");
		ProfileImageURL = json.optString("headUrl");
		collect = json.optBoolean("collect");
		JSONArray mobiles_array = json.optJSONArray("mobiles");
		if ((mobiles_array != null) && (mobiles_array.length() > 0)) {
			mobile_arry = new String[mobiles_array.length()];
			for (int i = 0; i < mobiles_array.length(); i++) {
				try {
					mobile_arry[i] = mobiles_array.get(i).toString();
				} catch (JSONException e) {
					throw new WeiboException(e.getMessage() + ":"
							+ mobiles_array.toString(), e);
				}
			}
		}
		JSONArray email_jsonArray = json.optJSONArray("emails");
		if ((email_jsonArray != null) && (email_jsonArray.length() > 0)) {
			email_arry = new String[email_jsonArray.length()];
			for (int i = 0; i < email_jsonArray.length(); i++) {
				try {
					email_arry[i] = email_jsonArray.get(i).toString();
				} catch (JSONException e) {
					throw new WeiboException(e.getMessage() + ":"
							+ email_jsonArray.toString(), e);
				}
			}
		}
		JSONArray phone_jsonArray=json.optJSONArray("phones");
		if((phone_jsonArray!=null)&&(phone_jsonArray.length()>0))
		{
			phone_array = new String[phone_jsonArray.length()];
			for (int i = 0; i < phone_jsonArray.length(); i++) {
				try {
					phone_array[i] = phone_jsonArray.get(i).toString();
				} catch (JSONException e) {
					throw new WeiboException(e.getMessage() + ":"
							+ phone_jsonArray.toString(), e);
				}
			} 
		}

		JSONObject status = json.optJSONObject("status");
		if (status != null) {
			this.status = new Status(status);
		}
	}

	/**
	 * Two Contacts are equal when their ids are equal, whatever their other fields hold; hashCode
	 * hashes the same id so the two agree.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj == null ? false : this == obj
				|| (obj instanceof Contact && this.id.equals(((Contact) obj).id));
	}

	public static List<Contact> constructStatuses(String jsonString)
			throws WeiboException {
		try {
			JSONArray statuses = new JSONArray(jsonString);
			int size = statuses.length();
			List<Contact> statuses_list = new ArrayList<Contact>(size);
			for (int ix = 0; ix < size; ix++) {
				statuses_list.add(new Contact(statuses.optJSONObject(ix)));
			}
			return statuses_list;
		} catch (JSONException je) {
			throw new WeiboException(je.getMessage() + ":" + jsonString, je);
		}
	}

	/**
	 * After Gson builds the Contact, the "sort" column replaces stort, because the sort value is
	 * stored beside the JSON rather than inside it.
	 */
	public static Contact fromFavCursor(Cursor cursor) {
		String json = cursor.getString(cursor.getColumnIndex("json"));
		String sort = cursor.getString(cursor.getColumnIndex("sort"));
		Gson gson = new Gson();
		Contact contact = gson.fromJson(json, Contact.class);
		contact.stort = sort;
		return contact;
	}

	public static Contact fromJson(String json) {
		Gson gson = new Gson();
		Contact contact = gson.fromJson(json, Contact.class);
		return contact;
	}

	public static Contact fromRecentCursor(Cursor cursor) {
		String json = cursor.getString(cursor.getColumnIndex("json"));
		Gson gson = new Gson();
		Contact contact = gson.fromJson(json, Contact.class);
		return contact;

	}

	public String getId() {
		return id;
	}

	/**
	 * Returns null when the stored text is not a valid URL, which includes the default "".
	 */
	public URL getProfileImageURL()

	{
		URL url = null;

		try {
			url = new URL(this.ProfileImageURL);
		} catch (MalformedURLException e) {
		}
		return url;
	}

	public String getText() {
		return name;
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return "Status [createdAt=";
	}

}
