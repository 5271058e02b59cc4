package com.dornemex.eas.eclite.message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 群管理员变更后的管理员ID。
 */
public class GroupManagersResponse extends BaseResponse2 {

	public List<String> managerIds = new ArrayList<String>();

	@Override
	protected void parseData(JSONObject bodyJson) throws Exception {
		JSONObject data = bodyJson.optJSONObject("data");
		if (data == null) {
			return;
		}
		// managerIds comes either as a list or as one comma separated string.
		JSONArray ids = data.optJSONArray("managerIds");
		if (ids != null) {
			for (int i = 0; i < ids.length(); i++) {
				managerIds.add(ids.optString(i));
			}
		} else if (data.has("managerIds") && !data.isNull("managerIds")) {
			for (String id : data.optString("managerIds").split(",")) {
				managerIds.add(id.trim());
			}
		}
	}
}
