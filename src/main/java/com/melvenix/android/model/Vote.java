/*
 * Models a poll with its options. The JSONObject constructor runs init, which copies scalar
 * fields, builds a UserInfo for the creator and turns "items" and "myVote" into VoteItem lists.
 * While doing so it joins the ids of the chosen items into OwnItemIdList. The Gson factories
 * rebuild a Vote from stored JSON instead, matching keys to field names rather than to server
 * keys.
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
 * 一个表示投票的类。
 * 
 */
public class Vote extends JsonModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public String content;

	public String userid; // 创建者的用户Id

	public long createTime;

	public long deadTime;

	public boolean end;

	public int maxVoteItemCount;

	public int minVoteItemCount;

	public int participantCount;// 参与人数

	public UserInfo user;

	/**
	 * init sets neither status nor network; they change only through their setters or Gson.
	 */
	public String status;
	public String network;
	
	public boolean canRevote;
	public boolean isCanRevote() {
		return canRevote;
	}

	public void setCanRevote(boolean canRevote) {
		this.canRevote = canRevote;
	}

	/**
	 * Holds the ids of myVoteItemList joined with a trailing comma, such as "a,b," for ids a and
	 * b. It is "" when "myVote" is an empty array and stays null when that key is missing or JSON
	 * null.
	 */
	public String OwnItemIdList;
	
	public String getOwnItemIdList() {
		return OwnItemIdList;
	}

	public void setOwnItemIdList(String ownItemIdList) {
		OwnItemIdList = ownItemIdList;
	}

	/**
	 * init only appends to these lists and relies on them being fresh, which holds because only
	 * the constructor calls it.
	 */
	public List<VoteItem> voteItemList = new ArrayList<VoteItem>();
	public List<VoteItem> myVoteItemList = new ArrayList<VoteItem>();

	public Vote() {
	}

	public Vote(JSONObject json) throws WeiboException {
		super();
		init(json);
	}

	/**
	 * Parses each element of the "users" array as a Vote, in array order; malformed text becomes a
	 * WeiboException carrying the input.
	 */
	public static List<Vote> constructUser(String jsonString)
			throws WeiboException {
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONArray users = null;

			users = json.optJSONArray("users");
			int size = users.length();
			List<Vote> users_list = new ArrayList<Vote>(size);
			for (int ix = 0; ix < size; ix++) {
				users_list.add(new Vote(users.optJSONObject(ix)));
			}
			return users_list;
		} catch (JSONException je) {
			throw new WeiboException(je.getMessage() + ":" + jsonString, je);
		}
	}

	/**
	 * Gson fills fields by their own names, so the stored JSON uses "content" and "deadTime"
	 * rather than the server keys "name" and "deadline" that init reads.
	 */
	public static Vote fromCursor(Cursor cursor) {
		String json = cursor.getString(cursor.getColumnIndex("json"));
		Gson gson = new Gson();
		Vote announcement = gson.fromJson(json, Vote.class);
		return announcement;
	}

	public static Vote fromJson(String json) {
		Gson gson = new Gson();
		Vote announcement = gson.fromJson(json, Vote.class);
		return announcement;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	private void init(JSONObject json) throws WeiboException {
		if (null != json) {
			id = json.optString("id");
			// The server's "name" key holds the poll text, and "deadline" maps to deadTime two
			// lines below.
			content = json.optString("name");
			createTime = json.optLong("createTime");
			deadTime = json.optLong("deadline");
			end = json.optBoolean("end");
			maxVoteItemCount = json.optInt("maxVoteItemCount");
			minVoteItemCount = json.optInt("minVoteItemCount");
			participantCount = json.optInt("participantCount");
			canRevote = json.optBoolean("canRevote");
			// UserInfo is built even when "creater" is missing, in which case it receives null.
			// Because new never yields null, the check below always passes and userid always comes
			// from user.getId().
			user = new UserInfo(json.optJSONObject("creater"));
			if (user != null) {
				userid = user.getId();
			}
			// isNull is true both for a missing key and for an explicit JSON null, so either case
			// leaves voteItemList empty.
			if (!json.isNull("items")) {
				JSONArray jsons = json.optJSONArray("items");
				if (jsons != null && jsons.length() > 0) {
					for (int i = 0; i < jsons.length(); i++) {
						voteItemList.add(new VoteItem(jsons.optJSONObject(i)));
					}
				}
			}
			if (!json.isNull("myVote")) {
				JSONArray jsons_myitem = json.optJSONArray("myVote");
				StringBuilder sb = new StringBuilder();
				if (jsons_myitem != null && jsons_myitem.length() > 0) {
					for (int i = 0; i < jsons_myitem.length(); i++) {
						myVoteItemList.add(new VoteItem(jsons_myitem
								.optJSONObject(i)));
						// get(i) picks the item just added only because myVoteItemList was empty
						// before the loop.
						sb.append(myVoteItemList.get(i).getId()).append(",");
					}
				}
				OwnItemIdList = sb.toString();

			}
		}
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getDeadTime() {
		return deadTime;
	}

	public String getId() {
		return id;
	}

	public int getMaxVoteItemCount() {
		return maxVoteItemCount;
	}

	public int getMinVoteItemCount() {
		return minVoteItemCount;
	}

	public List<VoteItem> getMyVoteItemList() {
		return myVoteItemList;
	}

	public String getNetwork() {
		return network;
	}

	public int getParticipantCount() {
		return participantCount;
	}

	public String getStatus() {
		return status;
	}

	public UserInfo getUser() {
		return user;
	}

	public String getUserid() {
		return userid;
	}

	public List<VoteItem> getVoteItemList() {
		return voteItemList;
	}

	public boolean isEnd() {
		return end;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDeadTime(long deadTime) {
		this.deadTime = deadTime;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMaxVoteItemCount(int maxVoteItemCount) {
		this.maxVoteItemCount = maxVoteItemCount;
	}

	public void setMinVoteItemCount(int minVoteItemCount) {
		this.minVoteItemCount = minVoteItemCount;
	}

	public void setMyVoteItemList(List<VoteItem> myVoteItemList) {
		this.myVoteItemList = myVoteItemList;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public void setParticipantCount(int participantCount) {
		this.participantCount = participantCount;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setVoteItemList(List<VoteItem> voteItemList) {
		this.voteItemList = voteItemList;
	}

}
