/*
 * Describes a chat group, read either from a server JSON object or from a stored Gson string, and
 * turns it into a MessageInfo row for a conversation list. The JSONObject constructors go through
 * constructJson, which reads each field with opt accessors and builds a GroupDetail every time.
 * fromCursor and fromJson instead let Gson fill the fields by name. equals and hashCode depend
 * only on id, so groups from different sources with the same id match in sets and maps.
 */
package com.melvenix.android.model;

import android.database.Cursor;
import android.os.Bundle;

import com.google.gson.Gson;
import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.EContactApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Group extends JsonModel implements Serializable {

	private static final long serialVersionUID = -6351187536922948398L;

	private String id = "";

	private String name = "";

	private String profile_image_url = "";

	private String description = "";

	private String bulletin = "";

	private String type = "";

	private GroupDetail detail = null;

	/**
	 * Only the JSONObject path sets this. When it is non-empty, convertToMessage uses it as the
	 * preview text.
	 */
	private String latestMsgContent = null;
	/**
	 * constructJson does not read this from JSON. Callers set it through setUnread, and it becomes
	 * the tip count in convertToMessage.
	 */
	private long unread = 0;

	/**
	 * A non-static inner class, so each instance holds a reference to its enclosing Group.
	 */
	class GroupDetail implements Serializable {

		private boolean needAudit = false;

		private UserInfo creator = null;

		private long createTime;

		private long updateTime;

		private int messageCount;

		private int memberCount;

		private int docmentCount;

		GroupDetail(JSONObject jsonobject) throws WeiboException {

			init(jsonobject);
		}

		private void init(JSONObject json) throws WeiboException {

			// A missing or non-object detail value arrives here as null, which leaves every field
			// at its default: false, a null creator and zeros.
			if (json == null)
				return;

			// The opt accessors return false or 0 for absent keys instead of throwing.
			needAudit = json.optBoolean("needAudit");
			creator = new UserInfo(json.optJSONObject("creator"));
			createTime = json.optLong("createTime");
			updateTime = json.optLong("updateTime");
			messageCount = json.optInt("messageCount");
			memberCount = json.optInt("memberCount");
			docmentCount = json.optInt("docmentCount");
		}

		public long getCreateTime() {
			return createTime;
		}

		public UserInfo getCreator() {
			return creator;
		}

		public int getDocmentCount() {
			return docmentCount;
		}

		public int getMemberCount() {
			return memberCount;
		}

		public int getMessageCount() {
			return messageCount;
		}

		public boolean getNeedAudit() {
			return needAudit;
		}

		public long getUpdateTime() {
			return updateTime;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public void setCreator(UserInfo creator) {
			this.creator = creator;
		}

		public void setDocmentCount(int docmentCount) {
			this.docmentCount = docmentCount;
		}

		public void setMemberCount(int memberCount) {
			this.memberCount = memberCount;
		}

		public void setMessageCount(int messageCount) {
			this.messageCount = messageCount;
		}

		public void setNeedAudit(boolean needAudit) {
			this.needAudit = needAudit;
		}

		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}
	}

	// 不修改字段，只返回当前的 type
	public String setType(String type) {

		return this.type;
	}

	public Group() {

	}

	public Group(String jsonstring) throws WeiboException {
		JSONObject json;
		try {
			// A parse failure is rethrown as WeiboException, with the offending text appended to
			// the message.
			json = new JSONObject(jsonstring);
		} catch (JSONException je) {
			throw new WeiboException(je.getMessage() + ":" + jsonstring, je);
		}

		constructJson(json);

	}

	public Group(JSONObject json) throws WeiboException {

		constructJson(json);
	}

	/**
	 * Builds one Group per array element, in order, into a list sized to the array length up
	 * front.
	 */
	public static List<Group> constructGroups(JSONArray jsons)
			throws WeiboException {

		int size = jsons.length();
		List<Group> groups = new ArrayList<Group>(size);

		for (int i = 0; i < size; i++) {

			groups.add(new Group(jsons.optJSONObject(i)));
		}

		return groups;
	}

	private void constructJson(JSONObject json) throws WeiboException {
		
		// optString yields a string rather than null for an absent key, so these fields are
		// non-null after this call.
		id = json.optString("id");
		name = json.optString("name");
		profile_image_url = json.optString("profile_image_url");
		description = json.optString("description");
		bulletin = json.optString("bulletin");
		type = json.optString("type");
		// detail is replaced on every call, even when the JSON has no detail object.
		detail = new GroupDetail(json.optJSONObject("detail"));
		// When the key is absent this also becomes empty, which convertToMessage treats as no
		// latest message and falls back to the bulletin.
		latestMsgContent = json.optString("latestMsgContent");
	}

	public static Group fromCursor(Cursor c) {
		// Returns null when the cursor is past the last row. Otherwise the cursor must sit on a
		// row with a json column.
		if (c.isAfterLast()) {
			return null;
		}
		int index = c.getColumnIndex("json");
		// Gson fills fields by their declared names, so the stored JSON uses keys such as
		// profile_image_url and latestMsgContent.
		Group g = new Gson().fromJson(c.getString(index), Group.class);
		return g;
	}

	public static Group fromJson(String json) {
		Group g = new Gson().fromJson(json, Group.class);
		return g;
	}

	/**
	 * Fills the given MessageInfo, or a new one when null is passed, and returns it. The group id
	 * goes into two bundles, so the list item and its avatar each carry it.
	 */
	public MessageInfo convertToMessage(MessageInfo msgInfo) {

		if (msgInfo == null) {
			msgInfo = new MessageInfo();
		}
		// 设置群图片
		msgInfo.mPhotos = new String[] { profile_image_url };
		// 设置ServerID
		msgInfo.mMessageServiceID = id;
		// 设置标题
		msgInfo.mName = name;
		// 设置公告
		String txtMessage = null;
		// For the avatar bundle, an empty or null bulletin is replaced with the localized
		// no-announcement string.
		if (CommonUtils.isEmptyOrNull(bulletin)) {
			txtMessage = EContactApplication.getInstance().getString(
					R.string.no_announcement);
		} else {
			// mText below falls back to the raw bulletin, not to this replacement. With no latest
			// message and no bulletin, the list text can therefore be empty while the avatar
			// bundle shows the placeholder.
			txtMessage = bulletin;
		}

		// 设置内容
		msgInfo.mText = CommonUtils.isEmptyOrNull(latestMsgContent) ? bulletin
				: latestMsgContent;
		// 设置未读数
		msgInfo.mTipNum = unread;
		// 设置Bundle
		Bundle bd = new Bundle();
		// The keys differ between bundles: this one stores the image URL as groupImgUrl, while the
		// avatar bundle below stores the same URL as GroupAvatarUrl.
		bd.putString("GroupId", id);
		bd.putString("GroupName", name);
		bd.putString("groupImgUrl", profile_image_url);
		msgInfo.mMessageBundle = bd;
		msgInfo.mHasDetail = true;
		msgInfo.defaultPhotoId = R.drawable.common_img_grouppic_normal;
		// 设置头像Bundle
		Bundle imgbd = new Bundle();
		imgbd.putString("GroupId", id);
		imgbd.putString("GroupName", name);
		imgbd.putString("GroupAvatarUrl", profile_image_url);
		imgbd.putString("GroupDescription", description);
		imgbd.putString("GroupBulletin", txtMessage);
		msgInfo.mPhotoBundle = imgbd;
		return msgInfo;
	}

	@Override
	public boolean equals(Object o) {

		// Null or a non-Group gives false and the same object gives true. Otherwise two groups
		// match only when their ids are equal or both null.
		boolean isEquals = true;

		if (o == null)
			isEquals = false;
		else if (this == o)
			isEquals = true;
		else if (!(o instanceof Group)
				|| (id == null ? ((Group) o).id != null : !id.equals(((Group) o).id)))
			isEquals = false;

		return isEquals;
	}

	public String getBulletin() {
		return bulletin;
	}

	public String getDescription() {
		return description;
	}

	public GroupDetail getDetail() {
		return detail;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public long getUnread() {
		return unread;
	}

	@Override
	public int hashCode() {

		// Matches equals by hashing the id alone, with 0 for a null id.
		return id == null ? 0 : id.hashCode();
	}

	public void setBulletin(String bulletin) {
		this.bulletin = bulletin;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDetail(GroupDetail detail) {
		this.detail = detail;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}

	public void setUnread(long unread) {
		this.unread = unread;
	}

	@Override
	public String toString() {
		return "";
	}
}
