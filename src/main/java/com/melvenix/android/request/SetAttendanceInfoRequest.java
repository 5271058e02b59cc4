/*
 * Sends a GET to /attendance/attendance-set-info.json with the latitude and longitude fixed at
 * construction as query parameters. It stores the parsed reply in the inherited jsonObject.
 */
package com.melvenix.android.request;

import com.melvenix.android.network.GetRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import oauth.signpost.c.RequestParameters;

import org.json.JSONException;
import org.json.JSONObject;


public class SetAttendanceInfoRequest extends GetRequest {

	private RequestParameters params = new RequestParameters();

	public SetAttendanceInfoRequest(double latitude, double longitude) {
		params.put("latitude", String.valueOf(latitude));
		params.put("longitude", String.valueOf(longitude));
	}

	@Override
	public String getUrl() {
		return "/attendance/attendance-set-info.json";
	}

	@Override
	public RequestParameters getQueryParams() {
		return params;
	}

	@Override
	public void onData(ByteBuffer buffer, String charset, BaseRequest request, Object tag) throws AbsException {
		// Decoding or parse errors are only printed, not thrown, so jsonObject keeps its earlier
		// value when the reply is not valid JSON.
		try {
			String jsonstr = new String(buffer.array(), charset);
			jsonObject = new JSONObject(jsonstr);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
