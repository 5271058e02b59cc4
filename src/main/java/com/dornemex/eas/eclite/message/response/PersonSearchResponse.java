/*
 * Turns each object in data.list of the reply into a PersonInfo and keeps them in a list that
 * getPersons returns; a missing data node or list leaves the list empty.
 */
package com.dornemex.eas.eclite.message.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.PersonInfo;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 人员查询结果，data.list 中每一项解析为一个PersonInfo，顺序与服务端一致。
 */
public class PersonSearchResponse extends BaseResponse2 {

	private List<PersonInfo> persons = new ArrayList<PersonInfo>();

	@Override
	protected void parseData(JSONObject json) throws Exception {
		JSONObject data = json.optJSONObject("data");
		JSONArray array = data == null ? null : optJsonArray(data, "list");
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject p = array.optJSONObject(i);
			// Entries that are not JSON objects are skipped.
			if (p != null) {
				persons.add(new PersonInfo(p));
			}
		}
	}

	public List<PersonInfo> getPersons() {
		return persons;
	}
}
