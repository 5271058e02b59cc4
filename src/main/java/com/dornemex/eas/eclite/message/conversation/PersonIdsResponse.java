/*
 * Copies each string in "data.personIds" into personIds, in server order, appending to the list
 * created with the object.
 */
package com.dornemex.eas.eclite.message.conversation;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonIdsResponse extends BaseResponse2 {
	
	/**
	 * Package-private; code outside this package reads it through getPersonIds.
	 */
	List<String> personIds = new ArrayList<String>();

	@Override
	protected void parseData(JSONObject data) throws Exception {
		data = data.getJSONObject("data");
		JSONArray array = data.optJSONArray("personIds");
		for (int i=0; i<array.length(); i++) {
			personIds.add(array.getString(i));
		}
	}

	public List<String> getPersonIds() {
		return personIds;
	}

	

}
