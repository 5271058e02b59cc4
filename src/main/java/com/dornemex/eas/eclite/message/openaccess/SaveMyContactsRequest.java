/*
 * Sends a signed save of the caller's contacts along with the token. Each ContactItem2 becomes a
 * name/type/value object, added to the "contact" array as its JSON text, so the array holds
 * strings, not nested objects. With a null or empty list, the empty contacts list itself is sent.
 */
package com.dornemex.eas.eclite.message.openaccess;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.ContactItem2;
import com.dornemex.eas.eclite.support.net.SignedRequest;

/**
 * 保存我的联系人
 */
public class SaveMyContactsRequest extends SignedRequest {

	public String token;
	public List<ContactItem2> contacts;
	
	public JSONArray contactArray;

	@Override
	public JSONObject buildJsonBody() throws Exception {
		JSONObject object = new JSONObject();
		object.put("token", token);
		if(contacts != null && !contacts.isEmpty()){
			// Rebuilt on every call and left in the public field after the body is built.
			contactArray = new JSONArray();
			for (ContactItem2 p : contacts) {
				JSONObject contact = new JSONObject();
				contact.put("name", p.name);
				contact.put("type", p.type);
				contact.put("value", p.value);
				contactArray.put(contact.toString());
			}
			object.put("contact", contactArray);
		}
		else{
			// Replaces a null list with a new empty one, so contacts is non-null after the first
			// build.
			if(contacts == null){
				contacts = new ArrayList<ContactItem2>();
			}
			object.put("contact", contacts);
		}
		
		return object;
	}

	@Override
	public void initRequest() {
		setMode(2);
		setTypeAndPath(3, "openaccess/contacts/savemycontacts");
	}

}
