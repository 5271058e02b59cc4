/*
 * Models one poll option. init copies id, count and the "name" key (into content) from a
 * JSONObject, while the Gson factories rebuild an item from stored JSON. fromCursor then replaces
 * voteId, id and status with values from separate columns.
 */
package com.melvenix.android.model;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个表示投票选项的类。
 * 
 */
public class VoteItem extends JsonModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public String content;

	public String voteId;

	public String status;

	public String network;

	public int count;//投票数目

	public String getVoteId() {
		return voteId;
	}

	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}

	public VoteItem() {
	}

	/**
	 * A null json leaves every field null and count 0; voteId, status and network are never read
	 * from JSON here.
	 */
	public VoteItem(JSONObject json) {
		super();
		init(json);
	}

	public VoteItem(String jsonString) throws WeiboException {
		super();
		JSONObject json = null;
		try {
			json = new JSONObject(jsonString);
		} catch (JSONException je) {
			throw new WeiboException(je.getMessage() + ":" + jsonString, je);
		}
		init(json);
	}

	/**
	 * Each element of the "users" array becomes a VoteItem in array order. An element that is not
	 * an object produces an item with unset fields.
	 */
	public static List<VoteItem> constructUser(String jsonString)
			throws WeiboException {
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONArray users = null;

			users = json.optJSONArray("users");
			int size = users.length();
			List<VoteItem> users_list = new ArrayList<VoteItem>(size);
			for (int ix = 0; ix < size; ix++) {
				users_list.add(new VoteItem(users.optJSONObject(ix)));
			}
			return users_list;
		} catch (JSONException je) {
			throw new WeiboException(je.getMessage() + ":" + jsonString, je);
		}
	}

	/**
	 * The "vote_item_id" column overwrites whatever id the stored JSON held. "vote_id" and
	 * "status" fill fields that parsing through init never sets.
	 */
	public static VoteItem fromCursor(Cursor cursor) {
		String json = cursor.getString(cursor.getColumnIndex("json"));
		
		Gson gson = new Gson();
		VoteItem applicationItem = gson.fromJson(json, VoteItem.class);
		
		String voteId = cursor.getString(cursor.getColumnIndex("vote_id"));
		String voteitemId = cursor.getString(cursor
				.getColumnIndex("vote_item_id"));
		String status = cursor.getString(cursor.getColumnIndex("status"));
		applicationItem.setVoteId(voteId);
		applicationItem.setId(voteitemId);
		applicationItem.setStatus(status);
		return applicationItem;
	}

	public static VoteItem fromJson(String json) {
		Gson gson = new Gson();
		VoteItem applicationItem = gson.fromJson(json, VoteItem.class);
		
		return applicationItem;
	}

	/**
	 * Missing keys give "" for id and content and 0 for count through the opt methods.
	 */
	private void init(JSONObject json) {
		if (null != json) {
			id = json.optString("id");
			count = json.optInt("count");
			content = json.optString("name");
		}

	}

	public String getContent() {
		return content;
	}

	public int getCount() {
		return count;
	}

	public String getId() {
		return id;
	}

	public String getNetwork() {
		return network;
	}

	public String getStatus() {
		return status;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
