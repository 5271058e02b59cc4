/*
 * Sends a mobile invite as a JSON body holding eid, invite, eName and the user's name. isJsonBody
 * returns true and getParams returns null, so no form pairs are offered.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class MobileInviteRequest extends BaseRequest{
	
	
	private String eid;
	
	private String invite;
	
	private String inviteNote;
	
	private String inviteExtra;
	
	/**
	 * Sent under the key "eName", next to the plain name taken from userName.
	 */
	private String eName;
	
	/** 姓名*/
	private String userName;


	@Override
	public JSONObject buildJsonBody() throws Exception {
		JSONObject object = new JSONObject();
		object.put("eid", eid);
		object.put("invite", invite);
		object.put("eName", eName);
		// The userName field is written under the key "name", not "userName".
		object.put("name", userName);
		
		return object;
	}

	@Override
	public void initRequest() {
		
		setTypeAndPath(3, "openaccess/person/mobileinvite");
	}

	@Override
	public NameValuePair2[] getParams() {
		return null;
	}
	
    // 是否发送json方式请求
     @Override
     public boolean isJsonBody() {
    	 return true;
    	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setInviteNote(String inviteNote) {
		this.inviteNote = inviteNote;
	}

	public void setEName(String eName) {
		this.eName = eName;
	}

	public void setInvite(String invite) {
		this.invite = invite;
	}

	public void setInviteExtra(String inviteExtra) {
		this.inviteExtra = inviteExtra;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
