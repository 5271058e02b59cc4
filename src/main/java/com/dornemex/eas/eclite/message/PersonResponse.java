/*
 * Parses a reply whose data object describes one person, handing that object whole to
 * PersonDetail.parse.
 */
package com.dornemex.eas.eclite.message;

import org.json.JSONObject;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class PersonResponse extends BaseResponse2 {
	
	private PersonDetail person;
	
	@Override
	protected void parseData(JSONObject bodyJson) throws Exception {
		// Throws if data is missing or not an object, which leaves person null.
		JSONObject dataJSON = bodyJson.getJSONObject("data");
		person = PersonDetail.parse(dataJSON);
	}
	
	public PersonDetail getPerson() {
		return person;
	}
}
