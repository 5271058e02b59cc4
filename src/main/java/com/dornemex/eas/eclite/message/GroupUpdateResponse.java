/*
 * Collects the group ids in data.groupIds of the reply into a list that the caller reads after
 * parsing; a missing data node or array leaves the list empty.
 */
package com.dornemex.eas.eclite.message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 有新消息的点对点会话的群组ID列表。
 */
public class GroupUpdateResponse extends BaseResponse2 {

	private List<String> activeGroupIds = new ArrayList<String>();

	@Override
	protected void parseData(JSONObject root) throws Exception {
		JSONObject data = root.optJSONObject("data");
		JSONArray ids = data == null ? null : optJsonArray(data, "groupIds");
		if (ids == null) {
			return;
		}
		for (int i = 0; i < ids.length(); i++) {
			String id = ids.optString(i);
			// Empty strings are skipped, so the list holds only non-empty ids.
			if (id.length() > 0) {
				activeGroupIds.add(id);
			}
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<String> getActiveGroupIds() {
		return activeGroupIds;
	}
}
