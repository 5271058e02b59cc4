/*
 * Parses a list of portal apps from the reply's data array, turning each element into an AppInfo
 * tagged with portal type 1. A missing or JSON-null data field leaves the list empty.
 */
package com.dornemex.eas.eclite.message;

import com.melvenix.android.dao.PortalAppDao;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPortalListResponse extends BaseResponse2 {
	private List<AppInfo> portals = new LinkedList<AppInfo>();
	private boolean loading = false;

	private PortalAppDao dataStore;

	public GetPortalListResponse() {
		dataStore = new PortalAppDao("");
	}

	private static AppInfo parse(JSONObject object) throws Exception {
		AppInfo a = AppInfo.parse(object);
		a.setPortalType(1);
		return a;
	}

	@Override
	protected void parseData(JSONObject data) throws Exception {
		if (data.isNull("data")) {
			return;
		}

		JSONArray arr2 = data.getJSONArray("data");
		AppInfo app = null;
		int len2 = arr2.length();
		for (int i = 0; i < len2; i++) {
			app = parse(arr2.getJSONObject(i));
			portals.add(app);
		}
	}

	/**
	 * Returns the live list. parseData appends to it and never clears it, so parsing twice into
	 * one instance accumulates entries.
	 */
	public List<AppInfo> getPortals() {
		return portals;
	}
}
