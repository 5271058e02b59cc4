/*
 * Parses a group-list reply into GroupInfo objects. parseData reads the paging fields from the
 * "data" object, then walks its "list" array, copying each entry's fields, optional "param" block,
 * last message, menu and participants into a new GroupInfo. Groups are appended in server order to
 * the list returned by getGroups, alongside updateTime, the more flag and unreadTotal.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.model.AppMenuNode;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupListResult extends BaseResponse2 {

	private int count;
	private String updateTime;
	private boolean more = false;
	private int unreadTotal ;

	private List<GroupInfo> groups = new LinkedList<GroupInfo>();

	public GroupListResult() {
	}

	/**
	 * @param data
	 * @throws Exception
	 */
	@Override
	protected void parseData(JSONObject data) throws Exception {
		// getJSONObject throws when "data" is missing, so such a reply fails instead of yielding
		// an empty list.
		JSONObject gson = data.getJSONObject("data");
		count = optInt(gson, "count");
		updateTime = optString(gson, "updateTime");
		
		more = gson.optBoolean("more", false);
		unreadTotal = gson.optInt("unreadTotal",0);
		// "list" is required as well; an empty array leaves groups empty.
		JSONArray list = gson.getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject obj = list.getJSONObject(i);
			DebugLog.info("groupInfo", obj.toString());
			GroupInfo g = new GroupInfo();
			g.groupId = optString(obj, "groupId");
			g.current3gol = getCurrent3gol();
			g.headerUrl = optString(obj, "headerUrl");
			g.groupType = optInt(obj, "groupType");
			g.groupName = optString(obj, "groupName");
			g.publicId = optString(obj, "pubId");
			
			// 跳过该名称的群组
			if ("示例小组".equals(g.groupName)) {
				// Entries with exactly this group name are dropped before the remaining fields are
				// read, so they never reach groups.
				continue;
			}
			
			g.unreadCount = optInt(obj, "unreadCount");

			// "param" is optional; without it the notify, channel and mic fields keep their
			// GroupInfo defaults.
			JSONObject param = obj.optJSONObject("param");
			if (param != null) {
				g.notifyDesc = param.optString("notifyDesc");
				g.notifyType = param.optInt("notifyType");
				g.channelId= param.optString("channelId");
				g.mcallCreator=param.optString("mcallCreator");
				g.lastIgnoreNotifyScore=param.optLong("lastIgnoreNotifyScore");
				g.notifyUnreadCount=param.optInt("notifyUnreadCount");
				g.undoCount=param.optInt("undoCount");
				g.micDisable=param.optInt("micDisable");
			}
			g.status = optInt(obj, "status");
			g.lastMsgId = optString(obj, "lastMsgId");
			g.mCallStatus=optInt(obj, "mcallStatus");
			g.lastMsgSendTime = optString(obj, "lastMsgSendTime");
			g.tag = optString(obj, "tag");
			g.subTag = optString(obj, "subTag");
			
			g.menuStr = optString(obj, "menu") ;
			
			// fold is written only when the key exists, with true as 1 and false as 0.
			if(obj.has("fold")){
				g.fold = optBoolean(obj, "fold") ? 1 : 0;
			}
			
			g.manager = obj.optInt("manager", 0);
			// A present lastMsg overrides the lastMsgId and lastMsgSendTime read above from the
			// flat fields and also supplies lastMsgType.
			if (obj.has("lastMsg") && !obj.isNull("lastMsg")) {
				g.lastMsg = ChatMessage2.parse(obj.getJSONObject("lastMsg"));
				//一些辅助字段
				g.lastMsgId = g.lastMsg.msgId;
				g.lastMsgSendTime = g.lastMsg.sendTime;
				g.lastMsgType = g.lastMsg.msgType; 
			}
			
			g.managerIds = optString(obj, "managerIds"); 
			
			g.partnerType = optInt(obj, "partnerType"); 
			
			// "menu" is read twice: menuStr keeps optString's text form, and here the same key is
			// parsed as an array of AppMenuNode; a non-array value makes getJSONArray throw.
			if (obj.has("menu") && !obj.isNull("menu")) {
				JSONArray menuArr = obj.getJSONArray("menu");
				for (int j = 0; j < menuArr.length(); j++) {
					AppMenuNode node = AppMenuNode.parse(menuArr
							.getJSONObject(j));
					g.menu.add(node);
				}
			}
			
			if (obj.has("participant") && !obj.isNull("participant")){
				JSONArray paticipantArr = obj.getJSONArray("participant");
				for (int j = 0; j < paticipantArr.length(); j++) {
					PersonDetail person = PersonDetail.parse(paticipantArr.getJSONObject(j));
					g.paticipant.add(person);
				}
			}
			groups.add(g);
		}

	}

	public String getUpdateTime() {
		return updateTime;
	}

	public List<GroupInfo> getGroups() {
		return groups;
	}
	
	
	/**
	 * @return the more
	 */
	public boolean isMore() {
		return more;
	}


	public int getUnreadTotal() {
		return unreadTotal;
	}


}
