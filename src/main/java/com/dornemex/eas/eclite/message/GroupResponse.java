package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单个群组的详细信息，字段与GroupListResult中每个群组的字段相同，另含语音会议的发起人和开始时间。
 */
public class GroupResponse extends BaseResponse2 {

	private GroupInfo group;

	@Override
	protected void parseData(JSONObject root) throws Exception {
		JSONObject obj = root.getJSONObject("data");
		GroupInfo g = new GroupInfo();
		g.groupId = optString(obj, "groupId");
		g.current3gol = getCurrent3gol();
		g.headerUrl = optString(obj, "headerUrl");
		g.groupType = optInt(obj, "groupType");
		g.groupName = optString(obj, "groupName");
		g.publicId = optString(obj, "pubId");
		g.unreadCount = optInt(obj, "unreadCount");
		// A reply without a status keeps GroupInfo's default.
		if (obj.has("status") && !obj.isNull("status")) {
			g.status = optInt(obj, "status");
		}
		JSONObject param = obj.optJSONObject("param");
		if (param != null) {
			g.notifyDesc = param.optString("notifyDesc");
			g.notifyType = param.optInt("notifyType");
			g.channelId = param.optString("channelId");
			g.mcallCreator = param.optString("mcallCreator");
			g.lastIgnoreNotifyScore = param.optLong("lastIgnoreNotifyScore");
			g.notifyUnreadCount = param.optInt("notifyUnreadCount");
			g.undoCount = param.optInt("undoCount");
			g.micDisable = param.optInt("micDisable");
		}
		g.mCallStatus = optInt(obj, "mcallStatus");
		g.mCallStartTime = optLong(obj, "mcallStartTime");
		g.mCallOrganizer = optString(obj, "mcallOrganizer");
		g.lastMsgId = optString(obj, "lastMsgId");
		g.lastMsgSendTime = optString(obj, "lastMsgSendTime");
		g.manager = obj.optInt("manager", 0);
		g.managerIds = optString(obj, "managerIds");
		g.partnerType = optInt(obj, "partnerType");
		if (obj.has("participant") && !obj.isNull("participant")) {
			JSONArray arr = obj.getJSONArray("participant");
			for (int i = 0; i < arr.length(); i++) {
				g.paticipant.add(PersonDetail.parse(arr.getJSONObject(i)));
			}
		}
		group = g;
	}

	public GroupInfo getGroup() {
		return group;
	}
}
