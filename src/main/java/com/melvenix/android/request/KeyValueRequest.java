/*
 * Posts one form field whose name and value the caller supplies through setKey and setValue,
 * sending it to the path in mInterfaceUrl. The reply is parsed into jsonArray when it begins with
 * '[' and into jsonObject otherwise. Decode or parse errors come back as AbsException.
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

public class KeyValueRequest extends PostRequest
{

	public JSONObject jsonObject;
	public JSONArray jsonArray;

	private String key;
	private String value;
	
	public void setKey(String key){
		this.key = key;
	}
	
	public void setValue(String value){
		this.value = value;
	}

	/**
	 * Empty until the caller sets it to the endpoint path.
	 */
	public String mInterfaceUrl = "";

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
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		// The key and value are read only when the body is built, so both setters must be called
		// first; for example, setKey("remark") and setValue("ok") give the body remark=ok.
		paramsList.add(new BasicNameValuePair(key, value));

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
			// The first character decides the type, and only the matching field is written while
			// the other keeps its earlier value.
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
