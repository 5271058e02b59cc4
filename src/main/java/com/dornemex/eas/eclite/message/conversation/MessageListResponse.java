/*
 * Parses one page of messages. From the nested "data" object it reads count and groupId, then runs
 * ChatMessage2.parse on each element of "list". Only results that are not null are kept in
 * messages, in server order.
 */
package com.dornemex.eas.eclite.message.conversation;

import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拉取会话内消息列表
 * 
 */
public class MessageListResponse extends BaseResponse2 {

	private int count;
	private String groupId;
	private List<ChatMessage2> messages = new ArrayList<ChatMessage2>();

	@Override
	protected void parseData(JSONObject data) throws Exception {

		data = data.getJSONObject("data");
		count = data.optInt("count");
		groupId = data.optString("groupId");
		// A missing or empty "list" leaves messages empty instead of throwing.
		JSONArray arr = data.optJSONArray("list");
		if (arr != null && arr.length() > 0) {
			for (int i = 0; i < arr.length(); i++) {
				ChatMessage2 msg = ChatMessage2.parse((JSONObject) arr.get(i));
				if (msg != null) {
					messages.add(msg);
				}
			}
		}
	}


	public List<ChatMessage2> getMessages() {
		return messages;
	}

	

}
