/*
 * Gson deserializer that builds a GroupInfo from one group JSON object, copying each field only
 * when its key is present and not JSON null, so absent keys keep the GroupInfo defaults. Fields
 * nested under "param" are read after the top-level ones, so a param mcallStatus replaces a
 * top-level one. A "lastMsg" object is passed back to the Gson context to be deserialized as
 * ChatMessage2, and its id, content and send time then replace the lastMsgId and lastMsgSendTime
 * read from the top level.
 */
package com.dornemex.eas.eclite.model.adapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.GroupInfo;

import java.lang.reflect.Type;

public class GroupDeserializer  implements  JsonDeserializer<GroupInfo>{

	/**
	 * Returns the raw element stored under key, cast to whatever type the caller expects, or null
	 * when the object, key or value is null or the key is absent; the cast is not checked here, so
	 * a mismatched T surfaces as a ClassCastException only where the caller uses the result.
	 */
	public static <T> T getValue(JsonObject obj,String key){
		if(key==null||obj==null||obj.isJsonNull())return null;
		if(obj.has(key)&&!obj.get(key).isJsonNull())
			return (T)obj.get(key);
		return null;
	}
	
	@Override
	public GroupInfo deserialize(JsonElement json, Type type, JsonDeserializationContext context)
			throws JsonParseException {
		GroupInfo g = new GroupInfo();
		JsonObject obj = json.getAsJsonObject();
		if(JsonUtils.isValueNotNull(obj, "groupId")){
			g.groupId=obj.get("groupId").getAsString();
		}
		if(JsonUtils.isValueNotNull(obj, "groupType")){
			g.groupType= obj.get("groupType").getAsInt();
		}
		// A missing or null name gives "" rather than null, unlike the other string fields, which
		// stay at their defaults.
		if(obj.has("groupName")&&!obj.get("groupName").isJsonNull()){
			g.groupName=obj.get("groupName").getAsString();
		}else{
			g.groupName="";
		}
		if(obj.has("mcallStatus") && !obj.get("mcallStatus").isJsonNull()){
			g.mCallStatus = obj.get("mcallStatus").getAsInt();
		}
		
		if(JsonUtils.isValueNotNull(obj, "unreadCount")){
			g.unreadCount= obj.get("unreadCount").getAsInt();
		}
		
		if(JsonUtils.isValueNotNull(obj, "headerUrl")){
			g.headerUrl= obj.get("headerUrl").getAsString();
		}
		
		// Negative unread counts are clamped, e.g. -3 becomes 0; this runs after the read, so it
		// also covers whatever default GroupInfo gives.
		if(g.unreadCount<0) g.unreadCount=0;
		
		if(obj.has("param")&&!obj.get("param").isJsonNull()){
			JsonObject param = obj.get("param").getAsJsonObject();
			if(param!=null){
				if(JsonUtils.isValueNotNull(param, "notifyDesc"))
					g.notifyDesc=param.get("notifyDesc").getAsString();
				
				if(JsonUtils.isValueNotNull(param, "notifyType"))
					g.notifyType = param.get("notifyType").getAsInt();
				
				// Read after the top-level mcallStatus, so when both are present this value wins.
				if(param.has("mcallStatus") && !param.get("mcallStatus").isJsonNull()){
					g.mCallStatus = param.get("mcallStatus").getAsInt();
				}
				
				if(param.has("mcallStartTime") && !param.get("mcallStartTime").isJsonNull()){
					g.mCallStartTime = param.get("mcallStartTime").getAsLong();
				}
				
				if(param.has("mcallCreator") && !param.get("mcallCreator").isJsonNull()){
					// The creator string is stored in both mCallOrganizer and mcallCreator.
					g.mCallOrganizer = param.get("mcallCreator").getAsString();
					g.mcallCreator = param.get("mcallCreator").getAsString();
				}
				
				if(param.has("channelId") && !param.get("channelId").isJsonNull()){
					g.channelId = param.get("channelId").getAsString();
				}
				
				if(param.has("micDisable") && !param.get("micDisable").isJsonNull()){
					g.micDisable = param.get("micDisable").getAsInt();
				}
			}
		}
		
		if(JsonUtils.isValueNotNull(obj, "status")){
			g.status = obj.get("status").getAsInt();
		}
		
		if(obj.has("lastMsgId")&&!obj.get("lastMsgId").isJsonNull()){
			g.lastMsgId = obj.get("lastMsgId").getAsString();
		}
		
		if(obj.has("lastMsgSendTime")&&!obj.get("lastMsgSendTime").isJsonNull()){
			g.lastMsgSendTime = obj.get("lastMsgSendTime").getAsString();
		}
		
		if(obj.has("menu")&&!obj.get("menu").isJsonNull()){
			// The menu subtree is kept as its JSON text via toString, not as parsed fields.
			g.menuStr =obj.get("menu").toString();
		}
		
		if(JsonUtils.isValueNotNull(obj, "fold")){
			// The boolean is stored as an int: true gives 1 and false gives 0.
			g.fold =obj.get("fold").getAsBoolean()?1:0;
		}
		
		// An absent or null manager gives 0.
		if(obj.has("manager")&&!obj.get("manager").isJsonNull()){
			g.manager =obj.get("manager").getAsInt();
		}else{
			g.manager=0;
		}
		// Only the presence of the key is checked here, not JSON null.
		if(obj.has("lastMsg")){
			g.lastMsg = context.deserialize(obj.get("lastMsg"), ChatMessage2.class);
			if(g.lastMsg!=null){
				g.lastMsgContent = g.lastMsg.content;
				// These replace the lastMsgId and lastMsgSendTime copied from the top-level keys
				// above, so the nested message takes precedence.
				g.lastMsgId = g.lastMsg.msgId;
				g.lastMsgSendTime = g.lastMsg.sendTime;
			}
		}
		if(obj.has("participantIds") && !obj.get("participantIds").isJsonNull()){
			JsonArray participantIds = obj.get("participantIds").getAsJsonArray();
			for(int i=0;i<participantIds.size();i++){
			}
		}
		
		if(obj.has("managerIds") && !obj.get("managerIds").isJsonNull()){
			// Like menu, the managerIds array is kept as raw JSON text.
			g.managerIds = obj.get("managerIds").toString();
		}
		
		return g;
	}

}
