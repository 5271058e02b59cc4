/*
 * Submits one attendance rule by serializing it with Gson into the single form field jsonParam,
 * posted as UTF-8 to mInterfaceUrl. Both setCheckInData and mInterfaceUrl must be set before
 * sending, because buildEntity reads checkInData only when the body is built. The reply is parsed
 * into jsonArray if it begins with "[" and into jsonObject otherwise.
 */
package com.melvenix.android.request;

import android.content.Context;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.zenleMex.checkin.attendance.AttendanceRule;
import com.google.gson.Gson;
import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.body.ProgressFormEntity;
import com.melvenix.android.network.body.ProgressListener;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.BaseRequest;

import oauth.signpost.c.RequestParameters;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤管理，提交
 */
public class CheckInSubmitRequest extends PostRequest {

	public JSONObject jsonObject;
	public JSONArray jsonArray;

	public String mInterfaceUrl = "";// 接口url
    
	/**
	 * The only data in the request body; nothing else is added to the form.
	 */
	private AttendanceRule checkInData;
	
	public CheckInSubmitRequest() {
	}

	@Override
	public String getUrl() {
		return mInterfaceUrl;
	}

	@Override
	public RequestParameters getBodyParams() {
		// Returns null because the body comes only from buildEntity, which also ignores the
		// postParams it receives.
		return null;

	}

	@SuppressWarnings("deprecation")
	@Override
	public HttpEntity buildEntity(Context context, RequestParameters postParams, ProgressListener listener) throws UnsupportedEncodingException {

		List<NameValuePair> formParams = new ArrayList<NameValuePair>();
		Gson gson = new Gson();
		// With no data set, Gson's toJson(null) produces the text "null", so the field is still
		// sent.
		String json = gson.toJson(checkInData);
		formParams.add(new BasicNameValuePair("jsonParam",json));
		ProgressFormEntity formEntity = new ProgressFormEntity(formParams, "utf-8", null);
		formEntity.setContentEncoding("utf-8");
		return formEntity;
	}

	@Override
	public void onData(ByteBuffer buffer, String charset, BaseRequest request, Object data) throws AbsException {

		String originalData;
		try {
			// The whole backing array is decoded with the given charset before the first-character
			// check chooses the parser.
			originalData = new String(buffer.array(), charset);
			if (originalData.startsWith("[")) {
				jsonArray = new JSONArray(originalData);
			} else {
				jsonObject = new JSONObject(originalData);
			}

		} catch (UnsupportedEncodingException e) {
			// Decoding and JSON errors both become AbsException, leaving the earlier parsed values
			// in place.
			throw new AbsException(e);
		} catch (JSONException e) {
			throw new AbsException(e);
		}

	}


	public void setCheckInData(AttendanceRule checkInData) {
		this.checkInData = checkInData;
	}

}
