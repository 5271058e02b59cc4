/*
 * Parses "data.list" into PersonDetail objects held in the public persons field.
 */
package com.dornemex.eas.eclite.message.conversation;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonListResponse extends BaseResponse2 {

	/**
	 * parseData either leaves this null, when "data" or "list" is missing or empty, or fills it
	 * with one entry per list element.
	 */
	public List<PersonDetail> persons;
	
	@Override
	protected void parseData(JSONObject data) throws Exception {
		
		data = data.optJSONObject("data");
		if (data == null) {
			return;
		}
		
		JSONArray arr = data.optJSONArray("list");
		if (arr == null || arr.length() <= 0) {
			return;
		}
		
		persons = new ArrayList<PersonDetail>();
		for (int i = 0; i < arr.length(); i++) {
			PersonDetail p = PersonDetail.parse(arr.optJSONObject(i));
			persons.add(p);
		}
		
	}

}
