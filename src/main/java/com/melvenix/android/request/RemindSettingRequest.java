/*
 * Posts reminder settings as form fields to the path in mInterfaceUrl, taking every value from
 * fields filled through the setters before sending. getBodyParams returns null, so buildEntity is
 * the only source of the body. The reply is kept in jsonArray when it begins with '[' and in
 * jsonObject otherwise, and decode or parse errors are rethrown as AbsException.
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

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemindSettingRequest extends PostRequest
{
	public JSONObject jsonObject;
	public JSONArray jsonArray;

	private int operateType;
	private String id;
	private boolean isRemind;
	private String remindTime;
	private int remindWeekDate;
	
	public void setOperateType(int operateType){
		this.operateType = operateType;
	}
	
	public void setId(String id){
		this.id = id;
	}
	
	public void setRemind(boolean isRemind){
		this.isRemind = isRemind;
	}
	
	public void setRemindTime(String remindTime){
		this.remindTime = remindTime;
	}
	
	public void setRemindWeekDate(int remindWeekDate){
		this.remindWeekDate = remindWeekDate;
	}
	
	/**
	 * Empty by default; it must hold the endpoint path before the request is sent.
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
		// id is sent only when StringUtils.isBlank is false, so a null, "" or "  " id leaves the
		// field out entirely.
		if (StringUtils.isBlank(id) == false) {
			paramsList.add(new BasicNameValuePair("id", id));
		}
		// The remaining four fields are always sent. Numbers go as decimal text, defaulting to
		// "0"; isRemind goes as "true" or "false"; remindTime goes as a null value if it was never
		// set. For example, operateType 1 with remindWeekDate 5 sends operateType=1 and
		// remindWeekDate=5.
		paramsList.add(new BasicNameValuePair("operateType", String.valueOf(operateType)));
		paramsList.add(new BasicNameValuePair("remindTime", remindTime));
		paramsList.add(new BasicNameValuePair("isRemind", String.valueOf(isRemind)));
		paramsList.add(new BasicNameValuePair("remindWeekDate", String.valueOf(remindWeekDate)));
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
