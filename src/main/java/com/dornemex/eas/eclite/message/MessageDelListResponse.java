/*
 * Reads data.list of the reply into MsgRef items in the order the server sent them; each entry may
 * be a bare id string or an object with msgId, and entries that yield an empty id are dropped.
 */
package com.dornemex.eas.eclite.message;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 已删除消息的列表，每条只带 msgId；界面据此把消息从列表中移除。
 */
public class MessageDelListResponse extends BaseResponse2 {

	private List<MsgRef> items = new LinkedList<MsgRef>();

	public static class MsgRef {
		private String msgId;

		public MsgRef(String msgId) {
			this.msgId = msgId;
		}

		public String getMsgId() {
			return msgId;
		}
	}

	@Override
	protected void parseData(JSONObject root) throws Exception {
		JSONObject data = root.optJSONObject("data");
		JSONArray list = data == null ? null : optJsonArray(data, "list");
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.length(); i++) {
			// Entries come either as plain ids or as objects carrying msgId.
			JSONObject item = list.optJSONObject(i);
			// An object without msgId gives an empty string and is skipped below.
			String msgId = item != null ? item.optString("msgId") : list.optString(i);
			if (msgId.length() > 0) {
				items.add(new MsgRef(msgId));
			}
		}
	}

	/**
	 * Empty when data or its list is missing; the same LinkedList is returned on each call.
	 */
	public List<MsgRef> getItems() {
		return items;
	}
}
