/*
 * Reads an administrator check reply: state copies the body's success flag, and isAdmin is read
 * from the boolean data field only when the inherited success flag is set.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 是否是服务中心管理员 返回
 * 
 * 
 */
public class AdminStateResponse extends BaseResponse2 {

	public boolean isAdmin = false;
	public boolean state = false;

	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {
		state = jsonObject.optBoolean("success", false);
		if (success) {
			isAdmin = jsonObject.optBoolean("data", false);
		}
	}
}
