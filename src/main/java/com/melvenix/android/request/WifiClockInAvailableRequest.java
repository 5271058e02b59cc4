/*
 * Sends a GET with no query parameters to the fixed Wi-Fi clock-in availability path and parses
 * the JSON reply into jsonObject.
 */
package com.melvenix.android.request;

import com.melvenix.android.network.request.BaseRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.GetRequest;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import oauth.signpost.c.RequestParameters;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiClockInAvailableRequest extends GetRequest
{
	@Override
	public RequestParameters getQueryParams()
	{
		return null;
	}

	@Override
	public String getUrl()
	{
		return "/attendance/isWiFiClockInAvaliable.json";
	}

	@Override
	public void onData(ByteBuffer data,
			 String charset,
			  BaseRequest request, 
			  Object userData) throws AbsException
	{
		try
		{
			String body = new String(data.array(), charset);
			// Decode and parse failures are rethrown as AbsException, so the caller gets an error
			// instead of an unchanged jsonObject.
			jsonObject = new JSONObject(body);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new AbsException(e);
		}
		catch (JSONException e)
		{
			throw new AbsException(e);
		}
	}
}
