/*
 * Reads one flag, isCheckBox, from the top level of the reply, not from a nested data object.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class CheckBoxResponse extends BaseResponse2{

	private boolean checkBox;
	
	@Override
	protected void parseData(JSONObject response) throws Exception {
		// optBoolean yields false when the key is missing, so an absent flag reads as unchecked.
		checkBox = response.optBoolean("isCheckBox");
		
	}

	public boolean isCheckBox() {
		return checkBox;
	}

}
