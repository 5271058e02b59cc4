/*
 * Parses the conversation list returned by the server. It first reads the totals and the update
 * time from the nested "data" object. It then builds one GroupInfo for each element of
 * "data.list", copying the plain fields, the optional notification parameters, the last message
 * and the participants. Each group's participants are written to the person cache before the group
 * is appended to groups. Because groups is created with the object and only ever appended to, one
 * instance should parse one response.
 */
package com.dornemex.eas.eclite.message.conversation;

import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会话列表response
 * 
 */
public class ConversationListResponse extends BaseResponse2 {

	private int unreadTotal;
	private int count;
	private String updateTime;
	private List<GroupInfo> groups = new LinkedList<GroupInfo>();
	private String publicId = "";

	@Override
	protected void parseData(JSONObject data) throws Exception {

		// getJSONObject and getJSONArray throw when the key is missing, so a payload without
		// "data" or "data.list" stops parsing there.
		data = data.getJSONObject("data");
		unreadTotal = optInt(data, "unreadTotal");
		count = optInt(data, "count");

		updateTime = optString(data, "updateTime");
		JSONArray groupArr = data.getJSONArray("list");

		for (int i = 0; i < groupArr.length(); i++) {
			JSONObject dataObj = groupArr.getJSONObject(i);
			GroupInfo g = new GroupInfo();
			g.groupId = optString(dataObj, "groupId");
			// current3gol comes from the response itself, not from the group's JSON.
			g.current3gol = getCurrent3gol();
			g.groupType = optInt(dataObj, "groupType");
			g.groupName = optString(dataObj, "groupName");
			g.unreadCount = optInt(dataObj, "unreadCount");
			g.headerUrl = optString(dataObj, "headerUrl");

			// "param" is optional; when it is absent, notifyDesc and notifyType keep GroupInfo's
			// own defaults.
			JSONObject paramObj = dataObj.optJSONObject("param");
			if (paramObj != null) {
				g.notifyDesc = paramObj.optString("notifyDesc");
				g.notifyType = paramObj.optInt("notifyType");
			}

			g.status = optInt(dataObj, "status");
			
			// fold and manager fall back to 0 when the keys are absent.
			g.fold = dataObj.optInt("fold", 0);
			g.manager = dataObj.optInt("manager", 0);
			
			// The key is checked for both presence and JSON null, because getJSONObject throws on
			// a JSON null.
			if (dataObj.has("lastMsg") && !dataObj.isNull("lastMsg")) {
				g.lastMsg = ChatMessage2.parse(dataObj.getJSONObject("lastMsg"));
			}
			
			if (dataObj.has("participant") && !dataObj.isNull("participant")) {
				JSONArray partiArr = dataObj.getJSONArray("participant");
				for (int j = 0; j < partiArr.length(); j++) {
					PersonDetail p = PersonDetail.parse(partiArr.getJSONObject(j));
					g.paticipant.add(p);
				}
			}
			// The cache write runs once per group, after the participant loop, with whatever
			// paticipant holds at that point.
			PersonCacheItem.insertOrUpdate(g.paticipant);
			groups.add(g);
		}
	}


	public String getUpdateTime() {
		return updateTime;
	}



	public List<GroupInfo> getGroups() {
		return groups;
	}


	public void setPublicId(String publicId) {
		this.publicId = publicId;
	}

}
