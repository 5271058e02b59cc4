/*
 * Posts a clock-in section setup as four form fields to the path held in mInterfaceUrl and parses
 * the JSON reply into jsonObject. Callers fill the values through the setters before sending,
 * because buildEntity reads them only when it builds the body. getBodyParams returns null, so that
 * form body is the whole payload. Encoding and JSON failures surface as AbsException.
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

public class ClockInSectionRequest extends PostRequest
{

	public JSONObject jsonObject;

	/**
	 * 将 app原有的考勤组的数据返回给服务端
	 */
	private String sourceAttSetsStr;
	private String positions;
	private String attendanceTimes;
	/**
	 * 考勤组的签到次数
	 */
	private int clockInSectionTimes;
	
	
	public void setPositions(String positions){
		this.positions = positions;
	}
	
	public void setSourceAttSetsStr(String sourceAttSetsStr) {
		this.sourceAttSetsStr = sourceAttSetsStr;
	}
	
	public void setAttendanceTimes(String attendanceTimes){
		this.attendanceTimes = attendanceTimes;
	}
	
	public void setClockInSectionTimes(int clockInSectionTimes){
		this.clockInSectionTimes = clockInSectionTimes;
	}
	

	/**
	 * Empty by default; the endpoint path has to be set before sending.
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
		// Strings that were never set stay null and are added as null values. clockInSectionTimes
		// defaults to 0 and is then sent as "0"; after setClockInSectionTimes(2) the field is sent
		// as clockInSectionTimes=2.
		paramsList.add(new BasicNameValuePair("positions", positions));
		paramsList.add(new BasicNameValuePair("attendanceTimes", attendanceTimes));
		paramsList.add(new BasicNameValuePair("sourceAttSetsStr", sourceAttSetsStr));
		paramsList.add(new BasicNameValuePair("clockInSectionTimes", String.valueOf(clockInSectionTimes)));
		
		
		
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
			// Both failure kinds are wrapped in AbsException, so the caller sees the error rather
			// than a stale jsonObject.
			throw new AbsException(e);
		}
		catch (JSONException e)
		{
			throw new AbsException(e);
		}
	}
}
