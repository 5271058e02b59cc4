/*
 * Sends an account's old and new password as a JSON body to
 * openaccess/newrest/changePasswordWithOldPassword. The three setters must run before
 * buildJsonBody. getParams yields nothing, so the only name-value pairs are the appkey and
 * signature from getExtraParams.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

import org.json.JSONObject;

public class ChangePasswordRequest extends BaseRequest {

	private String oldPassword;
	private String newPassword;
	private String account;
	

	@Override
	public JSONObject buildJsonBody() throws Exception {
		JSONObject data = new JSONObject();
		data.put("account", this.account);
		data.put("oldPassword", this.oldPassword);
		data.put("newPassword", this.newPassword);
		return data;
	}
	
	public void initRequest() {
		setTypeAndPath(
				3,
				"openaccess/newrest/changePasswordWithOldPassword");
	}

	@Override
	public NameValuePair2[] getParams() {
		return null;
	}

    public boolean isJsonBody() {
        return true;
    }

    /**
     * These two pairs are fixed strings that travel apart from the JSON body, so every instance
     * sends the same values.
     */
    @Override
    public NameValuePair2[] getExtraParams() {
        return NameValuePair2.pairOf("appkey", "YOUR_APP_KEY").pairOf("signature", "YOUR_SIGNATURE").toArray();
    }
    
    public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}
    
    public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
    
    public void setAccount(String account) {
		this.account = account;
	}
}
