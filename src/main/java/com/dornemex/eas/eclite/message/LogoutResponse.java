/*
 * Treats any logout reply as success: parseResponse ignores the bytes and sets success with no
 * error flag, and markError discards errors.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseResponse;

import org.json.JSONObject;

public class LogoutResponse extends BaseResponse
{
	@Override
	protected void parseData(JSONObject data) throws Exception
	{
	}

	@Override
	public void parseResponse(byte[] in)throws Exception
	{
		success = true;
		errorFlag = false;
	}

	@Override
    public void markError(String error) {
	}
	
}
