/*
 * Turns the data object of a message-detail reply into a ChatMessage2. When data is missing or not
 * an object, message stays null.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

import org.json.JSONObject;

public class GetMessageDetailResponse extends BaseResponse2 {

	public ChatMessage2 message = null;// 消息

	@Override
	protected void parseData(JSONObject d) throws Exception {
		JSONObject group = d.optJSONObject("data");
		if (group != null) {
			message = ChatMessage2.parse(group);
			if (message.msgType == 4) {
				message.status = 1;
			}
		}
	}
}
