/*
 * Parses a conversation sync reply. It reads the counts, group id and update time from data, then
 * turns each entry of data.list into a ChatMessage2 tagged with that group id. Entries past their
 * effective duration are dropped. Type 9 entries are kept out of the list, and a qualifying one
 * becomes favoriteMsg. The remaining entries are appended to conversations in reply order.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.cache.MsgCacheItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class ConversSyncResponse extends BaseResponse2 {
	private String groupId;
	private int count;
	private String updateTime;
	public List<ChatMessage2> conversations = new LinkedList<ChatMessage2>();
	private int unreadCount;
	public ChatMessage2 favoriteMsg = null;

	public List<ChatMessage2> getConversations() {
		return conversations;
	}

	@Override
	protected void parseData(JSONObject bodyJson) throws Exception {
		JSONObject dataJson = bodyJson.getJSONObject("data");
		
		count = optInt(dataJson, "count");
		unreadCount = optInt(dataJson, "unreadCount");
		
		groupId = optString(dataJson, "groupId");
		updateTime = optString(dataJson, "updateTime");
		
		if (dataJson.has("list")) {
			JSONArray listJson = dataJson.getJSONArray("list");
			for (int i = 0; i < listJson.length(); i++) {
				JSONObject msg = listJson.getJSONObject(i);
				if (msg.has("param") && !msg.isNull("param")) {
					// Expiry is checked only when param carries both a clientTime and a non-null
					// effectiveDuration.
					if (msg.getJSONObject("param").has("clientTime")&&msg.getJSONObject("param").has("effectiveDuration")&&!msg.getJSONObject("param").isNull("effectiveDuration")) {
						if(!msg.getJSONObject("param").isNull("clientTime")){
							try {
							// Elapsed seconds are truncated and then reduced by one before the
							// comparison. For a clientTime 10 s ago the result is 9, so a duration
							// of 9 or less drops the entry and a duration of 10 keeps it. The time
							// is parsed in the device's default time zone.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							// 消息已超过有效时长则跳过
							if(Integer.parseInt(msg.getJSONObject("param").getString("effectiveDuration"))<=(((new Date().getTime()-sdf.parse(msg.getJSONObject("param").getString("clientTime")).getTime())/1000)-1)){
								continue;	
							}
							} catch (NumberFormatException e1) {
								// A non-numeric duration only prints the trace, and the entry is
								// kept.
								e1.printStackTrace();
							}
						}
					}
				}
				// groupId must already be read above, since every message is parsed with it.
				ChatMessage2 chatItem = ChatMessage2.parse(msg, this.groupId);
				if (chatItem.msgType == 13) {
					// Type 13 messages are passed to deleteCancelMsg and still go on to be added
					// to the list.
					MsgCacheItem.deleteCancelMsg(chatItem);
				}
				if (chatItem.msgType == 9) {
					if (chatItem.ifFavoriteMsg()) {
						// If several type 9 entries qualify, the last one wins.
						favoriteMsg = chatItem;
					}
					continue;
				}
				if (chatItem.msgType == 4) {
					// Type 4 messages are stored with status forced to 1.
					chatItem.status = 1;
				}
				conversations.add(chatItem);
			}
		}
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getGroupId() {
		return groupId;
	}
}
