/*
 * Posts a single attendSetId form field to whatever path the caller stores in mInterfaceUrl and
 * parses the JSON reply into jsonObject. The query and body parameter maps are both null, so the
 * form body comes from buildEntity alone. Encoding and JSON errors are rethrown as AbsException.
 */
package com.melvenix.android.request;

import android.content.Context;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.request.BaseRequest;
import com.melvenix.android.network.body.ProgressListener;
import com.melvenix.android.network.body.ProgressFormEntity;
import com.melvenix.android.network.exception.AbsException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import oauth.signpost.c.RequestParameters;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendSetRequest extends PostRequest
{

	public JSONObject jsonObject;

	private String attendSetId;

	public AttendSetRequest(String attendSetId)
	{
		this.attendSetId = attendSetId;
	}

	/**
	 * Defaults to an empty string, so the caller must assign the endpoint path before the request
	 * is sent.
	 */
	public String mInterfaceUrl = "";

	@Override
	public RequestParameters getQueryParams()
	{
		return null;
	}
	
	@Override
	public RequestParameters getBodyParams()
	{
		return null;
	}

	@Override
	public String getUrl()
	{
		return mInterfaceUrl;
	}

	@Override
	public HttpEntity buildEntity(
			  Context context, 
			  RequestParameters params,
			  ProgressListener listener) throws UnsupportedEncodingException
	{
		// The params argument is not read; the body is built from attendSetId alone, the value
		// given to the constructor.
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("attendSetId", attendSetId));

		ProgressFormEntity entity = new ProgressFormEntity(paramsList, "utf-8", null);
		entity.setContentEncoding("utf-8");
		return entity;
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
			jsonObject = new JSONObject(body);

		}
		catch (UnsupportedEncodingException e)
		{
			// Wrapping the error in AbsException passes the failure to the caller instead of
			// silently leaving jsonObject unset.
			throw new AbsException(e);
		}
		catch (JSONException e)
		{
			throw new AbsException(e);
		}
	}
}
