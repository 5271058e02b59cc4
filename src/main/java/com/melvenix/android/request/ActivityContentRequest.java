/*
 * Requests activity content from a URL that carries the caller's lastGetTime and keeps the reply
 * as a JSONObject. ActivityContentResult is a plain holder that pairs a timestamp with a list of
 * ActivityInfo2 items.
 */
package com.melvenix.android.request;

import com.zenleMex.checkin.attendance.ActivityInfo2;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.request.BaseRequest;
import com.melvenix.android.network.exception.AbsException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取活动内容的请求接口
 */
public class ActivityContentRequest extends JsonRequest
{
	public JSONObject jsonObject;
	private String url;

	public ActivityContentRequest(String lastGetTime)
	{
		// lastGetTime is appended exactly as given, without URL encoding, so it must already be
		// valid inside a query string.
		url = "/attendancelight/wechat/rest/activity/content/get.json?lastGetTime=" + lastGetTime;
	}

	@Override
	public String getUrl()
	{
		return url;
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
			// Encoding and JSON errors are only printed, so the caller gets no exception on a bad
			// reply. jsonObject then keeps its earlier value, which is null if nothing was ever
			// parsed.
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

	public static class ActivityContentResult
	{
		private long lastGetTime;
		private List<ActivityInfo2> contents;

		public long getLastGetTime()
		{
			return lastGetTime;
		}

		public List<ActivityInfo2> getContents()
		{
			return contents;
		}

		public void setLastGetTime(long lastGetTime)
		{
			this.lastGetTime = lastGetTime;
		}

		public void setContents(List<ActivityInfo2> contents)
		{
			this.contents = contents;
		}

	}
}
