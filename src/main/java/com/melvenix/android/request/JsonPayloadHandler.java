/*
 * Sends a GET without query parameters to the path the caller puts in mInterfaceUrl, stores the
 * reply in jsonArray or jsonObject, and reports decode or parse failures as AbsException.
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

public class JsonPayloadHandler extends GetRequest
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
			// The first character decides the type: "[...]" fills jsonArray, while "{...}" or any
			// other text goes to JSONObject. Only the chosen field changes, so the other may still
			// hold data from an earlier reply.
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
