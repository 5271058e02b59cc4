/*
 * Builds a signed update of personal properties. Only the non-null values among phone1, phone2,
 * email and birthday are included, and the stored openToken preference is always added as token.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.SignedRequest;
import com.dornemex.emp.shell.prefs.ShellPreferences;

public class SavePersonPropertiesRequest extends SignedRequest {

	
	private String phone1;
	private String email;
	private String phone2;
	private String birthday;
	
	@Override
	public JSONObject buildJsonBody() throws Exception {
		JSONObject object = new JSONObject();
		// Example: if only setEmail was called, the body holds email and token, and the other
		// three keys are absent rather than null.
		if(phone1 != null){
			object.put("phone1", phone1);
		}
		if(phone2 != null){
			object.put("phone2", phone2);
		}
		if(email != null){
			object.put("email", email);
		}
		if(birthday != null){
			object.put("birthday", birthday);
		}
		
		// Read each time the body is built, so it reflects the preference as it stands then.
		String openToken = ShellPreferences.getInstance().getStringOrEmpty("openToken");
		object.put("token", openToken);
		
		
		return object;
	}

	@Override
	public void initRequest() {
		setTypeAndPath(3, "openaccess/contacts/savePersonProperties");
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}
	
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
}
