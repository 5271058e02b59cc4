/*
 * Requests one page of results by posting operateType, start and limit as form fields to the path
 * in mInterfaceUrl. The query and body parameter maps are null, so buildEntity alone forms the
 * payload, reading start and limit at that moment. The reply goes to jsonArray or jsonObject
 * depending on its first character.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagedListRequest extends PostRequest
{

	public JSONObject jsonObject;
	public JSONArray jsonArray;

	/**
	 * Both default to 0 and are sent exactly as given, with no range checks.
	 */
	public int start;
	public int limit;
	
	public void setStart(int start){
		this.start = start;
	}
	public void setLimit(int limit){
		this.limit = limit;
	}

	public String mInterfaceUrl = "";

	@Override
	public RequestParameters getBodyParams()
	{
		return null;
	}
	
	@Override
	public RequestParameters getQueryParams() {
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
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		// operateType is fixed at "3". With start 20 and limit 10 the body is
		// operateType=3&start=20&limit=10.
		paramsList.add(new BasicNameValuePair("operateType", "3"));
		paramsList.add(new BasicNameValuePair("start", start + ""));
		paramsList.add(new BasicNameValuePair("limit", limit + ""));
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
			// A body starting with '[' becomes jsonArray and anything else becomes jsonObject;
			// only that one field changes per reply.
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
