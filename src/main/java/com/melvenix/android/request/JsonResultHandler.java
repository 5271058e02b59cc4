/*
 * Performs a GET with no query parameters against the path in mInterfaceUrl and keeps the parsed
 * reply in jsonArray or jsonObject. Encoding and JSON errors come back to the caller as
 * AbsException.
 */
package com.melvenix.android.request;

import com.melvenix.android.network.request.BaseRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.GetRequest;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import oauth.signpost.c.RequestParameters;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResultHandler extends GetRequest
{

	public JSONObject jsonObject;
	public JSONArray jsonArray;

	public String mInterfaceUrl = "";

	@Override
	public RequestParameters getQueryParams()
	{
		return null;
	}
	
	@Override
	public String getUrl()
	{
		return mInterfaceUrl;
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
			// A reply starting with '[' such as "[{}]" becomes jsonArray, and every other reply is
			// parsed as an object. Only one of the two fields is assigned, so the other keeps any
			// earlier value.
			if ( body.startsWith("[") )
			{
				jsonArray = new JSONArray(body);
			}
			else
			{
				jsonObject = new JSONObject(body);
			}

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
