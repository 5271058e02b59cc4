/*
 * Sends a GET with no query parameters to the fixed sign-list path and parses the JSON reply into
 * jsonObject.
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

public class SignListRequest extends GetRequest
{

	@Override
	public RequestParameters getQueryParams()
	{
		return null;
	}

	@Override
	public String getUrl()
	{
		return "/attendance/list_sign.json";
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
			// Encoding and JSON failures are only printed, so the caller gets no exception.
			// jsonObject keeps its previous value, which is null if nothing was parsed.
			jsonObject = new JSONObject(body);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
