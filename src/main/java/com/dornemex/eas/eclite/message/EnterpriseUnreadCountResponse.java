package com.dornemex.eas.eclite.message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 各企业身份的未读数，data 以 userId 为键。整个应答也会被缓存成字符串，之后用
 * parseUnreadCounts 从中恢复。
 */
public class EnterpriseUnreadCountResponse extends BaseResponse2 {

	private Map<String, UnreadCountEntry> unreadMap;

	public static class UnreadCountEntry {
		public int unreadCount;
		// 为true时表示该身份的群组有更新，需要重新获取群组列表
		public boolean flag;
		public String addressBookLastUpdateTime;
	}

	@Override
	protected void parseData(JSONObject data) throws Exception {
		unreadMap = parseUnreadCounts(data);
	}

	/**
	 * Reads the "data" node of a whole reply; a reply without it gives an empty map.
	 */
	public static Map<String, UnreadCountEntry> parseUnreadCounts(JSONObject root) throws Exception {
		Map<String, UnreadCountEntry> map = new HashMap<String, UnreadCountEntry>();
		JSONObject data = root.optJSONObject("data");
		if (data == null) {
			return map;
		}
		Iterator<String> keys = data.keys();
		while (keys.hasNext()) {
			String userId = keys.next();
			JSONObject item = data.optJSONObject(userId);
			if (item == null) {
				continue;
			}
			UnreadCountEntry entry = new UnreadCountEntry();
			entry.unreadCount = optInt(item, "unreadCount");
			entry.flag = optBoolean(item, "flag");
			entry.addressBookLastUpdateTime = optString(item, "addressBookLastUpdateTime");
			map.put(userId, entry);
		}
		return map;
	}

	public Map<String, UnreadCountEntry> getUnreadMap() {
		return unreadMap;
	}
}
